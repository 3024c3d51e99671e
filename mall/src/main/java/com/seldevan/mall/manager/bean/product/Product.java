/*
 * Holds a product detail result that extends BaseResult and carries its own name, prices, counts
 * and flags. It also nests a GoodInfo, per-product ProductItem entries, spec lists, a Flashsale, a
 * TgListItemInfo and a list of BasicInfo. Every field is package-private behind a plain getter and
 * setter pair, none of which copies or checks its argument, so the object is a mutable container
 * that other classes fill and read.
 */
package com.seldevan.mall.manager.bean.product;

import com.seldevan.mall.manager.bean.BaseResult;
import com.seldevan.mall.manager.bean.tg.TgListItemInfo;

import java.util.List;

public class Product extends BaseResult{
	boolean marketable;
	String name;
	String bn;
	/**
	 * price, mktprice and promotion_price are strings, while store, askCount and commentCount are
	 * ints, so prices must be parsed before they are compared.
	 */
	String price;
	/**
	 * goodsId and productid are separate ints, and the nested goods carries its own goodsId;
	 * nothing here keeps the two goodsId values equal.
	 */
	int goodsId;
	int productid;
	String msg;
	boolean isdisplay;
	/**
	 * goods stays null until setGoods is called, so callers of getGoods need a null check.
	 */
	GoodInfo goods;
	
	int store;
	String mktprice;
	int askCount;
	int commentCount;
	List<String> promotion;
	String promotion_price;
	
	/**
	 * nostore_sell is an int here but nostoreSell is a String in GoodsItemData, so copying values
	 * between the two needs a conversion.
	 */
	int nostore_sell;
	List<Spec> specs;
	
	String specInfo;
	
	/**
	 * The boolean getters put an is prefix before the field name, giving isIs_fav and isIsdisplay.
	 */
	boolean is_fav;
	
	Flashsale flashsale;
	/**
	 * productList and specs are independent: each ProductItem carries its own specs, and the
	 * top-level specs list is not derived from them.
	 */
	List<ProductItem> productList;
	TgListItemInfo tgInfo;
	
	List<BasicInfo> basicInfos;
	
	public boolean isIs_fav() {
		return is_fav;
	}
	public String getSpecInfo() {
		return specInfo;
	}
	public int getNostore_sell() {
		return nostore_sell;
	}
	public List<Spec> getSpecs() {
		return specs;
	}
	public void setSpecs(List<Spec> specs) {
		this.specs = specs;
	}
	public void setNostore_sell(int nostore_sell) {
		this.nostore_sell = nostore_sell;
	}
	public List<String> getPromotion() {
		return promotion;
	}
	public String getPromotion_price() {
		return promotion_price;
	}
	public void setPromotion(List<String> promotion) {
		this.promotion = promotion;
	}
	public void setPromotion_price(String promotion_price) {
		this.promotion_price = promotion_price;
	}
	public void setStore(int store) {
		this.store = store;
	}
	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}
	public void setAskCount(int askCount) {
		this.askCount = askCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public int getStore() {
		return store;
	}
	public String getMktprice() {
		return mktprice;
	}
	public int getAskCount() {
		return askCount;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public GoodInfo getGoods() {
		return goods;
	}
	public void setGoods(GoodInfo goods) {
		this.goods = goods;
	}
	public boolean isIsdisplay() {
		return isdisplay;
	}
	public String getMsg() {
		return msg;
	}
	public void setIsdisplay(boolean isdisplay) {
		this.isdisplay = isdisplay;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getProductid() {
		return productid;
	}
	public void setProductid(int productid) {
		this.productid = productid;
	}
	public int getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public boolean isMarketable() {
		return marketable;
	}
	public String getName() {
		return name;
	}
	public String getBn() {
		return bn;
	}
	public String getPrice() {
		return price;
	}
	public void setMarketable(boolean marketable) {
		this.marketable = marketable;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setBn(String bn) {
		this.bn = bn;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}
	public void setIs_fav(boolean is_fav) {
		this.is_fav = is_fav;
	}
	public Flashsale getFlashsale() {
		return flashsale;
	}
	public void setFlashsale(Flashsale flashsale) {
		this.flashsale = flashsale;
	}
	public List<ProductItem> getProductList() {
		return productList;
	}
	public void setProductList(List<ProductItem> productList) {
		this.productList = productList;
	}
	public TgListItemInfo getTgInfo() {
		return tgInfo;
	}

	public void setTgInfo(TgListItemInfo tgInfo) {
		this.tgInfo = tgInfo;
	}
	public List<BasicInfo> getBasicInfos() {
		return basicInfos;
	}
	public void setBasicInfos(List<BasicInfo> basicInfos) {
		this.basicInfos = basicInfos;
	}
}
