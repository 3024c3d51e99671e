/*
 * Maps one cart product line for Gson: ids, prices, stock, weights, status, limits and its spec
 * list. Widths differ from the settlement ProductsBean that reads the same keys. Here price,
 * salePrice, stock, shopId and several others are int, so values beyond 32 bits fail to parse. A
 * fractional value such as 2.5 fails for any int or long field.
 */
package com.zalnovex.yhglobal.bean.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductVo implements Serializable{

	@SerializedName("productId")
	public long productId;

	@SerializedName("goodsId")
	public long goodsId;

	@SerializedName("productName")
	public String productName;

	@SerializedName("price")
	public int price;

	@SerializedName("salePrice")
	public int salePrice;

	@SerializedName("bargainPrice")
	public int bargainPrice;

	@SerializedName("selected")
	public int selected;

	@SerializedName("quantity")
	public int quantity;

	/**
	 * num, type, productAd, lastMoney and preMoney are typed Object, so Gson fills them with
	 * whatever JSON type arrives. Numbers become Double, text becomes String, objects become a map
	 * and arrays become a list. Callers must check the type before casting; for example, a num of
	 * 2 reads back as 2.0.
	 */
	@SerializedName("num")
	public Object num;

	@SerializedName("stock")
	public int stock;

	@SerializedName("type")
	public Object type;

	@SerializedName("shopId")
	public int shopId;

	@SerializedName("unit")
	public String unit;

	@SerializedName("weight")
	public String weight;

	@SerializedName("xinWeight")
	public String xinWeight;

	@SerializedName("tariff")
	public long tariff;

	@SerializedName("catchWeightInd")
	public String catchWeightInd;

	@SerializedName("weightUnit")
	public String weightUnit;

	@SerializedName("productImage")
	public String productImage;

	@SerializedName("favorite")
	public boolean favorite;

	@SerializedName("productAd")
	public Object productAd;

	@SerializedName("productStatus")
	public int productStatus;

	@SerializedName("statusTip")
	public String statusTip;

	@SerializedName("bn")
	public String bn;

	@SerializedName("buyType")
	public int buyType;

	@SerializedName("shopType")
	public int shopType;

	@SerializedName("specList")
	public List<ProductSpecVo> specList;

	@SerializedName("limitKind")
	public int limitKind;

	@SerializedName("crossedPrice")
	public long crossedPrice;

	@SerializedName("targetId")
	public int targetId;

	@SerializedName("backCatId")
	public int backCatId;

	@SerializedName("weightUnitPrice")
	public long weightUnitPrice;

	@SerializedName("weightSalePrice")
	public long weightSalePrice;

	@SerializedName("limit")
	public int limit;

	@SerializedName("idCheck")
	public boolean idCheck;

	@SerializedName("barcode")
	public String barcode;

	@SerializedName("addTime")
	public long addTime;

	@SerializedName("mktprice")
	public int mktprice;

	@SerializedName("lastMoney")
	public Object lastMoney;

	@SerializedName("preMoney")
	public Object preMoney;

	@SerializedName("unCrossedPrice")
	public long unCrossedPrice;

	@SerializedName("sale")
	public boolean sale;

}
