/*
 * Order details read under data: delivery address and contact, available payment methods, delivery
 * type, one goods entry, a coupon, and total and pay amounts as Strings.
 */
package com.seldevan.mall.manager.bean.openshop;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfo implements Serializable {
	public OrderData data;

	public class Coupon implements Serializable{
		public  int id;
		public  String name;
		public  String amount;
		public  String discount;
		public  String integral;
		public  String discountStr;
		public  String limitmny;
		public  String type;
		public int couponId;
	}

	public class OrderData implements Serializable {
		public String address;
		public String contact;
		public String tel;
		public ArrayList<PayMethods> paymentMethods;
		public String deliveryType;     //运送方式
		/**
		 * A single goods entry, not a list, so an order here carries one product line, with its
		 * num held as a String.
		 */
		public OrderGoodsData        good;   //商品信息
		public Coupon 				 coupon;   //优惠券
		public String totalAmount;	
		public String payAmount;
	}

	public class OrderGoodsData implements Serializable{
		public String num;
		public String storesid;
		public String goodsid;
		public String goodsName;
		public String address;
		public String image;
		public String storeName;
		public String price;
	}

	public class PayMethods implements Serializable{
		 public String id;
	     public String name;
	     public String type;
	     public String image;
	     /**
	      * enable is a String, not a boolean, so its value must be compared as text.
	      */
	     public String enable;
	}
}
