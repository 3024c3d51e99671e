/*
 * Hot-goods listing grouped by store: data holds one HotGoodsInfo per store, and each carries its
 * own paging counts plus a goods list of HotGoodsData, the product type that GoodsListOpenShop and
 * OpenShopInfo also use.
 */
package com.seldevan.mall.manager.bean.openshop;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开店宝典热卖商品
 */
public class HotGoodsOpenShop implements Serializable{
	public int total;
	public int page;
	public int pagesize;
	public ArrayList<HotGoodsInfo> data;

	public class HotGoodsData {
		public String id;
		public String name;
		public String costPrice; // 原价
		public String marketPrice; // 市场价
		public String price;      // 折扣价格
		public String advertMessage; 
		public String image;
		public String imageText;
		public String info;
		public String clientKnow;
		/**
		 * A single String, unlike the image list in GoodsInfoData; sell is text here but an int
		 * there.
		 */
		public String images;
		public String sell;
	}

	public class HotGoodsInfo {
		public String storeId;
		public String storeName;
		public String distance;
		public String goodsTotal;
		public int total;
		public int page;
		public int pagesize;
		public ArrayList<HotGoodsData> goods;
	}
}
