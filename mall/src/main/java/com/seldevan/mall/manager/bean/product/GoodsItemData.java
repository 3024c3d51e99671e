/*
 * Holds one goods item row with public fields and no methods, including a nested
 * GoodsItemPriceData and a list of Labels. Values such as store, weight and the prices are kept as
 * strings.
 */
package com.seldevan.mall.manager.bean.product;

import com.seldevan.mall.manager.bean.shop.Labels;

import java.util.List;

public class GoodsItemData {
	
	public boolean marketable;
	/**
	 * spec_desc is typed Object, so readers must check its runtime type before use.
	 */
	public Object spec_desc;
	
	public String goods_type;
	public String product_id;
	public String goods_id;
	public GoodsItemPriceData price;
	
	public String defaultProductId;
	public boolean is_default;
	public String bn;
	public String name;
	public String url;
	public String store;
	public String store_place;
	public String unit;
	public String weight;
	public String mktprice;
	public String goodsId;
	public String barcode;
	public String cost;
	public String fsprice;
	public String freez;
	public String ftime;
	
	public List<Labels> labels;
	
	public String ttime;
	
	public String last_modify;
	
	public String brandId;
	
	public String catId;
	
	public String nostoreSell;
	
	public boolean disabled;
	
	/**
	 * shopId alone defaults to an empty string; the other reference fields start null.
	 */
	public String shopId = "";
	
	public String shopName;
	
}
