/*
 * One page of goods, with total, page and pagesize, reusing HotGoodsOpenShop's per-product type.
 */
package com.seldevan.mall.manager.bean.openshop;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsListOpenShop implements Serializable{
	public int total;
	public int page;
	public int pagesize;
	public ArrayList<HotGoodsOpenShop.HotGoodsData> data;
}
