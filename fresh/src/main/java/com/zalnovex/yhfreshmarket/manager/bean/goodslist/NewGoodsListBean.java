/*
 * Maps the response's data array straight into a list of HomeProductBean through @SerializedName,
 * so the field name productsArray never appears in the JSON itself.
 */
package com.zalnovex.yhfreshmarket.manager.bean.goodslist;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomeProductBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 新搜索结果列表
 * 
 * 
 */
public class NewGoodsListBean extends ResponseBean {

	private static final long	serialVersionUID	= 6500977941089159715L;
	@SerializedName("data")
	public ArrayList<HomeProductBean>		productsArray;
}
