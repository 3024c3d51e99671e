/*
 * Store detail data: store contact and location text, images, a goodsTotal count, a goods list of
 * HotGoodsData, and a list of Packages, each holding an id, name and image.
 */
package com.seldevan.mall.manager.bean.openshop;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开店宝典信息
 */
public class OpenShopInfo implements Serializable {
	public OpenShopData data;

	public class OpenShopData {
		public String storeName;
		public String storeAddress;
	    public String storeTel;
	    public String latitudeValue;  
	    public String longitudeValue; 
	    public String storeDetails;
		public String images;
		public int goodsTotal;
		
	    public ArrayList<HotGoodsOpenShop.HotGoodsData>      goods;
	    public ArrayList<Packages>            packages;
	}

	public class Packages{
		public  String id;
		public  String name;
		public  String image;
	}
}
