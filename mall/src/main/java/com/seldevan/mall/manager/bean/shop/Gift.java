/*
 * Describes one gift item within a shop group, with its ids, prices, stock, specs and weight as
 * read from the reply through Gson. It implements Serializable, and its spec list holds Spec,
 * which does too, so a gift can pass through Java serialization.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 赠品
 */
public class Gift implements Serializable {

	/**
	 * 条形码
	 */
	@SerializedName("barcode") 
	public String barcode = "";
	/**
	 * Codes are kept as text, so leading zeros or letters survive.
	 */
	@SerializedName("bn") 
	public String bn = "";
	/**
	 * 单品是否已收藏，true：已收藏，false：未收藏
	 */
	@SerializedName("favorite") 
	public boolean favorite = false;
	@SerializedName("goodsId") 
	public String goodsId = "";
	@SerializedName("limit") 
	public int limit = 0;
	@SerializedName("mktprice") 
	public double mktprice = 0;
	/**
	 * 销售价
	 */
	@SerializedName("price") 
	public double price = 0;
	/**
	 * 促销信息
	 */
	@SerializedName("productAd") 
	public String productAd = "";
	/**
	 * 货品ID
	 */
	@SerializedName("productId") 
	public String productId = "";
	/**
	 * 图片
	 */
	@SerializedName("productImage") 
	public String productImage = "";
	/**
	 * 货品名
	 */
	@SerializedName("productName") 
	public String productName = "";
	@SerializedName("productStatus") 
	public int productStatus = 0;
	@SerializedName("quantity") 
	public int quantity = 0;
	@SerializedName("sale")
	public boolean sale = false;
	/**
	 * Selected is read from the reply, unlike the unannotated unable flag further down, which
	 * starts true.
	 */
	@SerializedName("selected") 
	public boolean selected = false;
	@SerializedName("shopId") 
	public String shopId = "";
	@SerializedName("stock")
	public int stock = 0;
	/**
	 * Left null when the reply has no specList key, so callers must check it before iterating.
	 */
	@SerializedName("specList")
	public List<Spec> specList;
	@SerializedName("totalPmt")
	public int totalPmt = 0;
	@SerializedName("unit")
	public String unit = "";
	/**
	 * 仓库ID
	 */
	@SerializedName("warehouseId")
	public String warehouseId = "";
	/**
	 * 仓库类型
	 */
	@SerializedName("warehouseType")
	public String warehouseType = "";
	/**
	 * 重量
	 */
	@SerializedName("weight")
	public double weight = 0;
	/**
	 * 是否不可选择
	 */
	public boolean unable = true;
}
