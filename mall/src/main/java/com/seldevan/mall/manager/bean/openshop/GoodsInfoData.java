/*
 * Detail record for one product on the open-shop goods page, wrapped by GoodsInfoOpenShop: product
 * text and prices, showcase images, the owning store's name, image, phone and product count,
 * coordinates, and a list of other stores. Fields are private and reached only through paired
 * getters and setters, which neither copy nor validate. Prices, coordinates and the store product
 * count are held as Strings, while sell is an int.
 */
package com.seldevan.mall.manager.bean.openshop;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsInfoData implements Serializable {
	private String name;// 商品名称
	private String price;// 商品价格
	private String marketPrice; // 商品原价
	private String imageText;      // 商品文字广告
	private String advertMessage;  // 商品广告信息
	private String address;        // 商品所在店铺的地址
	private String distance;       // 商品距离
	/**
	 * Several showcase images, kept separate from the single image field.
	 */
	private ArrayList<String> showImages;    // 商品展示的图片
	private String clientKnow;    // 商品须知
	private String beginTime;    // 开始时间
	private String endTime;      // 结束时间
	private String phone;        // 店铺电话
	private String info;         // 商品介绍信息
	private String id;           // 商品id
	private String storeName;   // 店铺名称
	private String storeImage;   // 店铺图片 
	private String storeGoodsNum;    // 店铺商品数目
	private String latitudeValue;    // 商品纬度
	private String longitudeValue;   // 商品经度
	/**
	 * Reuses ChooiceOtherShop's inner shop type; that type and its enclosing class both implement
	 * Serializable, which Java serialization of this object needs because each inner instance
	 * holds a reference to its outer object.
	 */
	private ArrayList<ChooiceOtherShop.ChooiceOtherShopData>  otherStores;    // 其他店铺
	private String image; // 商品图片
	/**
	 * An int, unlike String counts such as storeGoodsNum, so it cannot hold non-numeric text.
	 */
	private int sell;             // 售出数目
	public String getAddress() {
		return address;
	}
	public String getAdvertMessage() {
		return advertMessage;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public String getClientKnow() {
		return clientKnow;
	}
	public String getDistance() {
		return distance;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getImageText() {
		return imageText;
	}
	public String getInfo() {
		return info;
	}
	public String getLatitudeValue() {
		return latitudeValue;
	}
	public String getLongitudeValue() {
		return longitudeValue;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public String getName() {
		return name;
	}
	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this object.
	 */
	public ArrayList<ChooiceOtherShop.ChooiceOtherShopData> getOtherStores() {
		return otherStores;
	}
	public String getPhone() {
		return phone;
	}
	public String getPrice() {
		return price;
	}
	public int getSell() {
		return sell;
	}
	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<String> getShowImages() {
		return showImages;
	}
	public String getStoreGoodsNum() {
		return storeGoodsNum;
	}
	public String getStoreImage() {
		return storeImage;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAdvertMessage(String advertMessage) {
		this.advertMessage = advertMessage;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public void setClientKnow(String clientKnow) {
		this.clientKnow = clientKnow;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setImageText(String imageText) {
		this.imageText = imageText;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setLatitudeValue(String latitudeValue) {
		this.latitudeValue = latitudeValue;
	}
	public void setLongitudeValue(String longitudeValue) {
		this.longitudeValue = longitudeValue;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Keeps the caller's list reference, so later changes to that list are seen here.
	 */
	public void setOtherStores(ArrayList<ChooiceOtherShop.ChooiceOtherShopData> otherStores) {
		this.otherStores = otherStores;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSell(int sell) {
		this.sell = sell;
	}
	/**
	 * Stores the given list without copying; null is accepted and getShowImages returns it as-is.
	 */
	public void setShowImages(ArrayList<String> showImages) {
		this.showImages = showImages;
	}
	public void setStoreGoodsNum(String storeGoodsNum) {
		this.storeGoodsNum = storeGoodsNum;
	}
	public void setStoreImage(String storeImage) {
		this.storeImage = storeImage;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	
	
}
