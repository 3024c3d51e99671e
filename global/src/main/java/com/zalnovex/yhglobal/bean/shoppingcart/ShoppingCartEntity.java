/*
 * Maps a shopping cart reply. It holds cart-wide totals and flags, plus a groups list of CartGroup
 * entries. Each entry holds its products, promotions and gift lists along with group totals and
 * the chosen delivery. A noSurrportSendGroups list holds bare ProductVo items rather than groups.
 */
package com.zalnovex.yhglobal.bean.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartEntity implements Serializable{

	@SerializedName("groups")
	public List<CartGroup> groups;

	@SerializedName("noSurrportSendGroups")
	public List<ProductVo> noSurrportSendGroups;

	@SerializedName("exceedLimit")
	public boolean exceedLimit;

	@SerializedName("productWeight")
	public int productWeight;

	@SerializedName("selected")
	public int selected;

	@SerializedName("totalFreight")
	public int totalFreight;

	@SerializedName("totalPmt")
	public int totalPmt;

	/**
	 * totalPrice and totalRealPrice are long while the other cart totals are int, so only these
	 * two accept values above 32 bits.
	 */
	@SerializedName("totalPrice")
	public long totalPrice;

	@SerializedName("totalQuantity")
	public int totalQuantity;

	@SerializedName("totalRealPrice")
	public long totalRealPrice;

	@SerializedName("totalType")
	public int totalType;

	@SerializedName("totalWeight")
	public int totalWeight;

	/**
	 * Group totals are long while the cart-level freight and promotion totals are int. Nothing
	 * here sums the groups into the cart fields.
	 */
	public static class CartGroup {

		@SerializedName("promotions")
		public List<Promotion> promotions;
		@SerializedName("products")
		public List<ProductVo> products;
		@SerializedName("gifts")
		public List<GiftsEntity> gifts;
		@SerializedName("unableGifts")
		public List<UnableGiftsEntity> unableGifts;
		@SerializedName("unusedPromotions")
		public List<UnusedPromotionsEntity> unusedPromotions;
		@SerializedName("giftCoupons")
		public List<GiftCouponsEntity> giftCoupons;

		@SerializedName("shopType")
		public int shopType;

		/**
		 * Typed Object, so Gson yields a Double for a number, a String for text, or null. Check
		 * the type before casting.
		 */
		@SerializedName("goodsTotalPrice")
		public Object goodsTotalPrice;

		@SerializedName("productWeight")
		public int productWeight;

		@SerializedName("selected")
		public int selected;

		@SerializedName("shopName")
		public String shopName;

		@SerializedName("shopId")
		public int shopId;

		@SerializedName("totalFreight")
		public long totalFreight;

		@SerializedName("totalPmt")
		public long totalPmt;

		@SerializedName("totalPrice")
		public long totalPrice;

		@SerializedName("totalRealPrice")
		public long totalRealPrice;

		@SerializedName("tipStatus")
		public int tipStatus;

		@SerializedName("totalWeight")
		public int totalWeight;

		@SerializedName("exceedLimit")
		public boolean exceedLimit;

		@SerializedName("selectedDelivery")
		public SelectedDeliveryEntity  selectedDelivery;

		/**
		 * discount is an int here, while the settlement PromotionsBean reads the same key as a
		 * String.
		 */
		public static class Promotion {

			@SerializedName("discount")
			public int discount;

			@SerializedName("ad")
			public String ad;

			@SerializedName("toolName")
			public String toolName;
		}


		public static class SelectedDeliveryEntity {
			@SerializedName("id")
			public int id;
			@SerializedName("title")
			public String title;
			@SerializedName("description")
			public String description;

		}

		/**
		 * These four classes declare no fields, so Gson creates empty instances and drops their
		 * keys. Only list sizes and nulls survive.
		 */
		public static class GiftsEntity {

		}

		public static class UnableGiftsEntity {

		}

		public static class UnusedPromotionsEntity {

		}

		public static class GiftCouponsEntity {

		}
	}
}
