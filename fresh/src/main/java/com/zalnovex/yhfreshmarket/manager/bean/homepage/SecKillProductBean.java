/*
 * Gson target for the seckill response: data is a list of activities, each with an id, a name,
 * start, end and modification times, and its products. Each product carries prices as double,
 * crossed and uncrossed prices as long, stock, codes, activity ids and times as strings, a
 * marketable flag and the server time.
 */
package com.zalnovex.yhfreshmarket.manager.bean.homepage;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 秒杀商品
 */
public class SecKillProductBean extends ResponseBean implements Serializable{

	@SerializedName("data")
	public ArrayList<SecKillData> data;
	
	public class SecKillData implements Serializable{

		@SerializedName("id")
		public String id;
		
		@SerializedName("name")
		public String name;
		
		@SerializedName("startDate")
		public String startDate;
		
		/**
		 * The JSON key modifyDate is stored in createTime, so code reading createTime gets the
		 * modification time.
		 */
		@SerializedName("modifyDate")
		public String createTime;
		
		@SerializedName("endDate")
		public String endDate;
		
		@SerializedName("products")
		public ArrayList<SecKillProduct> products;
		
	}
	
	
	public class SecKillProduct implements Serializable{
		
		@SerializedName("productId")
		public String productId;
		
		@SerializedName("productName")
		public String productName;
		
		@SerializedName("price")
		public double price;
		
		@SerializedName("mkPrice")
		public double mkPrice;
		
		@SerializedName("payPrice")
		public double payPrice;
		
		@SerializedName("store")
		public int store;
		
		@SerializedName("bn")
		public String bn;
		
		@SerializedName("barCode")
		public String barCode;
		
		@SerializedName("imageUrl")
		public String imageUrl;
		
		@SerializedName("activityId")
		public String activityId;
		
		@SerializedName("activityName")
		public String activityName;
	
		@SerializedName("activityStartTime")
		public String activityStartTime;
		
		@SerializedName("activityEndTime")
		public String activityEndTime;
		
		@SerializedName("secKillActivityId")
		public String secKillActivityId;
		
		@SerializedName("productType")
		public int productType;
		
		/**
		 * These are long here, while HomeProductBean reads the same keys as float.
		 */
		@SerializedName("crossedPrice")
		public long crossedPrice;
		
		@SerializedName("unCrosedPrice")
		public long unCrosedPrice;
		
		@SerializedName("brandId")
		public String brandId;
		
		/**
		 * marketable is a boolean here but a String in HomeProductBean and
		 * MakeupExplosionProductBean.
		 */
		@SerializedName("marketable")
		public boolean marketable;
		
		@SerializedName("sysDate")
		public long sysDate;
		
	}
}
