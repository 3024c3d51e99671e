/*
 * Groups one goods entry's flags, counts, prices, images and category number with nested Spec,
 * ParamsInfo and PriceDetail objects. Each field is package-private behind a plain getter and
 * setter that neither copies nor checks its argument. A caller reaches per-spec and per-parameter
 * data by walking those lists, and the price breakdown through getPriceDetail.
 */
package com.seldevan.mall.manager.bean.product;

import java.util.List;

public class GoodInfo {
	boolean marketable;
	String name;
	String bn;
	/**
	 * price and mktprice are strings while the counts are ints, so any arithmetic on prices needs
	 * parsing by the caller.
	 */
	String price;
	String brief;
	int buyCount;
	int goodsId;
	int store;
	String mktprice;
	int catId;
	/**
	 * The list fields start as null, and the setters store the caller's own list reference, so
	 * later changes to that list show through the getters.
	 */
	List<String> images;
	List<Spec> specs;
	List<ParamsInfo> paramsInfo;
	
	/**
	 * getPriceDetail returns this same instance, so changes made through it change this object's
	 * state.
	 */
	PriceDetail priceDetail;
	
	public String getBrief() {
		return brief;
	}
	public int getBuyCount() {
		return buyCount;
	}
	public int getGoodsId() {
		return goodsId;
	}
	public int getStore() {
		return store;
	}
	public String getMktprice() {
		return mktprice;
	}
	public int getCatId() {
		return catId;
	}
	public List<String> getImages() {
		return images;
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
	public List<Spec> getSpecs() {
		return specs;
	}
	public PriceDetail getPriceDetail() {
		return priceDetail;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public void setStore(int store) {
		this.store = store;
	}
	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}
	public void setCatId(int catId) {
		this.catId = catId;
	}
	public void setImages(List<String> images) {
		this.images = images;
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
	public void setSpecs(List<Spec> specs) {
		this.specs = specs;
	}
	public void setPriceDetail(PriceDetail priceDetail) {
		this.priceDetail = priceDetail;
	}
	public List<ParamsInfo> getParamsInfo() {
		return paramsInfo;
	}
	public void setParamsInfo(List<ParamsInfo> paramsInfo) {
		this.paramsInfo = paramsInfo;
	}
}
