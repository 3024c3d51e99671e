/*
 * Models a cart for Gson: the JSON key data maps to cart, which carries the group list and
 * cart-wide totals, weights and identifiers. cart starts as a fresh mCart, so reading it right
 * after construction never gives null.
 */
package com.seldevan.mall.manager.bean.cart;

import com.seldevan.mall.manager.bean.shop.Group;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartBean implements Serializable {
	@SerializedName("data")
	public mCart cart = new mCart();

	/**
	 * Non-static inner class, so each instance needs an enclosing CartBean; the cart field
	 * initializer supplies it.
	 */
	public class mCart implements Serializable {

		/**
		 * Gives every scalar field a starting value, empty strings and zero numbers, so they are
		 * non-null before any data arrives.
		 */
		public mCart() {
			super();
			this.area = "";
			this.giftWeight = 0.0;
			this.hasSelected = false;
			this.lastModify = 0;
			this.productWeight = 0.0;
			this.memberId = "";
			this.sign = "";
			this.totalFreight = 0.0;
			this.totalPmt = 0.0;
			this.totalPrice = 0.0;
			this.totalQuantity = 0;
			this.totalType = 0;
			this.userKey = "";
		}

		/**
		 * The constructor leaves this null, so it stays null unless assigned or filled from data.
		 */
		@SerializedName("groups")
		public List<Group> groups;

		@SerializedName("area")
		public String area;

		@SerializedName("giftWeight")
		public double giftWeight;

		@SerializedName("hasSelected")
		public boolean hasSelected;

		@SerializedName("lastModify")
		public long lastModify;

		@SerializedName("productWeight")
		public double productWeight;

		@SerializedName("memberId")
		public String memberId;

		@SerializedName("sign")
		public String sign;

		@SerializedName("totalFreight")
		public double totalFreight;

		@SerializedName("totalPmt")
		public double totalPmt;

		@SerializedName("totalPrice")
		public double totalPrice;

		@SerializedName("totalQuantity")
		public int totalQuantity;

		@SerializedName("totalType")
		public int totalType;

		@SerializedName("userKey")
		public String userKey;
	}
}
