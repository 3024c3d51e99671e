/*
 * Models a favorites reply: data wraps a result list of favorite goods and a totalnum count.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class FavoriteInfo {
	
	public FavoriteData data;
	
	public class FavoriteData {
		public List<FavoriteItem> result;
		/**
		 * totalnum is set apart from result, so nothing here ties it to result.size().
		 */
		public int totalnum;
	}
	
	/**
	 * 收藏的商品
	 *
	 */
	public class FavoriteItem {
		public String goodsId;
		
		public String productId;
		
		public String image;
		
		public String goodsName;
		
		public String salePrice;
		
		public String mktPrice;
		
		public String marketable;
		
		public String shopName;
		
		public String shopId;
		
		public String stock;
		
		public String unit;
	}
}
