/*
 * Maps a response with one data object that holds shop groups, addresses, tax text, ID-card
 * entries, totals and flags. Each group nests packages of items and gifts, items and gifts it
 * cannot include, promotions, a used coupon and delivery choices. Every type is an inner class
 * with public fields and no logic. Amounts are spread over long, int and String fields depending
 * on the member.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class SettleOrderInfo {
	public SettleOrderData data;

	public class SettleOrderData {
		public List<SettleOrderGroupItem> groups;
		public List<AddressItem> addresses;
		public List<String> taxContent;
		public List<IdentityItem> idCards;
		public boolean createTax;
		public boolean needIdCheck;
		public String tip;
		/**
		 * totalPrice, totalPmt and totalFreight are longs but payAmount is a String, so payAmount
		 * must be parsed before it is used in arithmetic with them.
		 */
		public long totalPrice;
		public long totalPmt;
		public long totalFreight;
		public String payAmount;
		public int score;
		public String area;
		public String showJlSaler;
		
		public List<EmployeeInfo> jlList;
		
		/**
		 * An int flag that is 0 until set.
		 */
		public int submitTag;
		
		public String productWeight;
		public String giftWeight;
		public String buyType;
		public String sign;
		public String memberId;
		public String deliveryType;
	}
	
	public class EmployeeInfo{
		public String goodsId;
		public String productId;
		public String productImage;
		public String productName;
	}

	public class SettleOrderGroupItem {
		public String shopId;
		public String shopName;
		public String shopPayAmount;
		public String shopType;
		/**
		 * Freight for this group, held apart from the data-level totalFreight; nothing here makes
		 * the groups' values add up to it.
		 */
		public long totalFreight;
		public List<PromotionItem> promotions;
		public CartCoupon useCoupon;
		public String qq;
		public String memo;

		public List<CartPkgs> pkgs;
		/**
		 * Items the group cannot include use CartPkgItem, the same type as the items in pkgs.
		 */
		public List<CartPkgItem> unableItems;
		public List<GiftItem> unableGifts;
		public List<GiftCouponsItem> giftCoupons;

		public long totalPrice;
		public long totalPmt;
		public int score;
		public String twoDomain;
		public String productWeight;
		public String giftWeight;
		public List<GroupDeliveryItem> deliveries;
	}

	public class ProductSpecVoItem{
		/**
		 * spec_id and value_id are longs; value and name hold the display text.
		 */
		public long spec_id;
		public long value_id;
		public String value;
		public String name;
		
	}
	
	public class CartPkgItem {
		public String productId;
		public String barcode;
		public String productName;
		public String bn;
		public String goodsId;
		public String productImage;
		public String weight;
		public String productAd;

		public String unit;
		
		public long price;
		public int quantity;
		public long bargainPrice;
		public long mktprice;
		public long shopId;

		public boolean sale;
		public boolean favorite;
		public int limit;
		public int stock;
		public int productStatus;
		public List<PromotionItem> promotions;

		/**
		 * An int here, unlike the long totalPmt on groups and data.
		 */
		public int totalPmt;
		
		public String warehouseId;
		public String warehouseType;
		
		public List<ProductSpecVoItem> specList;
	}

	public class CartPkgs {
		public int index;
		public List<GiftItem> gifts;
		public String orderType;
		public String jlSaler;
		public List<CartPkgItem> items;
		public String warehouseId;
		public String warehouseType;
	}

	public class GiftItem {
		public String productName;
		public String bn;
		public String barcode;
		public String goodsId;
		public String productImage;
		public String shopId;
		/**
		 * In gifts, totalPmt and price are Strings, while CartPkgItem holds them as numbers.
		 */
		public String totalPmt;
		public String price;
		
		public int quantity;
	
		public boolean favorite;

		public int num;
		
		public boolean unable;
	}

	public class GroupDeliveryItem {
		public String id;
		public String title;
		public String description;
		/**
		 * The freight of a delivery option is a String here but a long on the group.
		 */
		public String totalFreight;
		public boolean selected;
	}
	
	public class PromotionItem {
		public String name;
		/**
		 * discount is an int; name and ad are text.
		 */
		public int discount;
		public String activityId;
		public String ad;
		public String toolCode;
		public String toolName;
	}
	
	public class CartCoupon {
		public String type;
		public String cpnsName;
		public String code;
		public String discount;
	}
	
	public class GiftCouponsItem {
		public String name;
		public String activityId;
		public String targetId;
	}
	
	
}
