/*
 * Wraps a shop information reply whose data key holds a nested mShop record with company details,
 * contact fields, logo images and a ShopPoint rating block. The constructors of mShop, ShopPoint
 * and ShopAvgPoints set their fields to empty strings, zeros and false. The object fields
 * shopLogoImageList, shopPoint and shopAvgPoints are left null by those constructors.
 */
package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺基本信息
 * @Package com.seldevan.mall.manager.bean.shop
 */
public class Shop implements Serializable{

	/**
	 * The reply's data key is mapped onto a field named shop.
	 */
	@SerializedName("data")
	public mShop shop;
	
	/**
	 * 店铺详细信息
	 */
	public class mShop implements Serializable {
		@SerializedName("address")
		public String address;

		@SerializedName("companyAddress")
		public String companyAddress;

		@SerializedName("companyName")
		public String companyName;

		@SerializedName("companyUrl")
		public String companyUrl;

		@SerializedName("id")
		public String id;
		
		@SerializedName("employTotal")
		public String employTotal;
		
		
		@SerializedName("registeredCapital")
		public String registeredCapital;

		@SerializedName("name")
		public String name;

		@SerializedName("phone")
		public String phone;

		@SerializedName("email")
		public String email;

		@SerializedName("shopLogoImageList")
		public List<ShopLogoImage> shopLogoImageList;

		@SerializedName("shopName")
		public String shopName;

		@SerializedName("shopPoint")
		public ShopPoint shopPoint;

		@SerializedName("userName")
		public String userName;
		
		/**
		 * IsFav is a plain boolean, so it can never be null, only true or false.
		 */
		@SerializedName("isFav")
		public boolean isFav;
		
		public mShop() {
			id = "";
			companyName = ""; 
			companyAddress = "";
			address = ""; 
			companyUrl = ""; 
			employTotal = ""; 
			registeredCapital = ""; 
			name = "";
			phone = ""; 
			email = ""; 
			shopName = ""; 
			userName = "";
			isFav = false;
		}

		/**
		 * 评论信息
		 */
		public class ShopPoint implements Serializable {

			@SerializedName("goodsAvgPoint")
			public double goodsAvgPoint;
			/**
			 * Comment and favorite counts are doubles, so a count of 15 reads as 15.0.
			 */
			@SerializedName("goodsCommentNum")
			public double goodsCommentNum;
			@SerializedName("shopAvgPoints")
			public ShopAvgPoints shopAvgPoints;
			@SerializedName("favoriteNum")
			public double favoriteNum;
			
			public ShopPoint() {
				goodsAvgPoint = 0; 
				goodsCommentNum = 0; 
				favoriteNum = 0;
			}

			/**
			 * 评论信息
			 */
			public class ShopAvgPoints implements Serializable {

				/**
				 * JSON keys made of digits can't be Java names, so each one is mapped to a
				 * p-prefixed field with the same digits.
				 */
				@SerializedName("12")
				public double p12;
				@SerializedName("21")
				public double p21;
				@SerializedName("22")
				public double p22;
				@SerializedName("23")
				public double p23;

				public ShopAvgPoints() {
					p12 = 0.0; 
					p21 = 0.0; 
					p22 = 0.0;
					p23 = 0.0;
				}
			}
		}
	}
}
