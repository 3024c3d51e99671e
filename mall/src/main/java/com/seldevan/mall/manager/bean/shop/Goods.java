package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商品
 * @Package com.seldevan.mall.manager.bean.shop
 */
public class Goods {

	/**
	 * Labels has no SerializedName and falls back to its field name as the key; it stays null when
	 * absent.
	 */
	public List<Labels> labels;
	@SerializedName("shopName") 
	public String shopName = "";
	/**
	 * 商品名
	 */
	@SerializedName("goodsName") 
	public String goodsName = "";
	/**
	 * 图片
	 */
	@SerializedName("goodsImage") 
	public String goodsImage = "";
	@SerializedName("goodsImageUrl") 
	public String goodsImageUrl = "";
	@SerializedName("spuId") 
	public String spuId = "";
	@SerializedName("goodsId") 
	public String goodsId = "";
	@SerializedName("productId") 
	public String productId = "";
	/**
	 * 零售价
	 */
	@SerializedName("mktPrice") 
	public double mktPrice = 0;
	/**
	 * 团购价
	 */
	@SerializedName("salePrice") 
	public double salePrice = 0;
	/**
	 * 团购成本价
	 */
	@SerializedName("costPrice") 
	public double costPrice = 0;
	/**
	 * 销售量
	 */
	@SerializedName("saleCount") 
	public int saleCount = 0;
	/**
	 * 库存量
	 */
	@SerializedName("storeCount") 
	public int storeCount = 0;
	/**
	 * 评论数
	 */
	@SerializedName("commentCount") 
	public int commentCount = 0;
	/**
	 * 评分
	 */
	@SerializedName("grade") 
	public int grade = 0;
	@SerializedName("shopId") 
	public String shopId = "";
	@SerializedName("hlField") 
	public String hlField = "";
	/**
	 * CreateTime is held as a long, leaving room for a millisecond timestamp.
	 */
	@SerializedName("createTime") 
	public long createTime = 0;
	@SerializedName("marketable") 
	public int marketable = 0;
	/**
	 * GoodsBn and barcode are kept as strings, as in Product and Gift, so codes with letters,
	 * leading zeros or many digits stay whole.
	 */
	@SerializedName("goodsBn") 
	public String goodsBn = "";
	@SerializedName("barcode") 
	public String barcode = "";
	@SerializedName("catePath") 
	public String catePath = "";
	/**
	 * 购买方式
	 */
	@SerializedName("buyType") 
	public int buyType = 0;
	
	/**
	 * Pay and price have no SerializedName, so they bind to keys with the same names; they are
	 * strings, unlike the numeric price fields.
	 */
	public String pay = "";
	public String price = "";
}
