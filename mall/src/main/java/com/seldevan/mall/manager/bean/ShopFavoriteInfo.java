/*
 * Holds a data object with an int count and a list of items whose averages are kept as strings.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class ShopFavoriteInfo {
	public ShopFavoriteData data;
	
	public class ShopFavoriteData{
		/**
		 * Held apart from result's size; nothing here keeps the two equal.
		 */
		public int totalnum;
		
		public List<ShopFavoriteItem> result;
	}
	
	public class ShopFavoriteItem{
		public String serviceAvg;
		
		public String sendAvg;
		
		public String name;
		
		public String qualityAvg;
		
		public String image;
		
		public String id;
	}
}
