/*
 * Maps the JSON response for one goods detail onto plain public fields that Gson fills, matching
 * each @SerializedName key to its field. The top-level field, data, holds a Data object. Data
 * branches into brand, goods type, image, param, prop, spec and product lists, and each Product
 * reaches its promotion, whose SKU and order parts both lead through GiftStep to Item lists. No
 * type has methods or shared state, so callers read the fields directly after parsing. A key
 * missing from the JSON leaves its field at the Java default of 0, false or null, and this
 * includes every list.
 */
package com.seldevan.mall.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Extends ResponseBase, so Gson also fills any fields declared there from the same JSON object
 * that supplies data.
 */
public class GoodsDetailBean extends ResponseBase implements Serializable{
	/**
	 * 商品详情
	 */

	

	
		public class Brand implements Serializable{
			/**
			 * Gson reads a JSON number into this long, and a fractional or out-of-range value
			 * makes parsing fail instead of being truncated; this holds for every long field in
			 * the file.
			 */
			@SerializedName("brandId")
			public long brandId;
			@SerializedName("brandName")
			public String brandName;
			@SerializedName("isEffective")
			public boolean isEffective;
			@SerializedName("brandUrl")
			public String brandUrl;
			@SerializedName("logoUrl")
			public String logoUrl;
			@SerializedName("catbackId")
			public long catbackId;
			@SerializedName("brandAlias")
			public String brandAlias;
			@SerializedName("brandDesc")
			public String brandDesc;
			@SerializedName("brandStatus")
			public long brandStatus;
			@SerializedName("brandSort")
			public long brandSort;

		}
		/**
		 * Each GiftStep carries a list of these. Here num is a long, while SkuPromotion.num is a
		 * String, so the same key name is parsed differently in the two places.
		 */
		public class Item implements Serializable{

			@SerializedName("targetId")
			public long targetId;
			@SerializedName("name")
			public String name;
			@SerializedName("imageKey")
			public String imageKey;
			@SerializedName("num")
			public long num;
			@SerializedName("limited")
			public boolean limited;
			@SerializedName("price")
			public float price;
			@SerializedName("store")
			public long store;
			@SerializedName("type")
			public long type;
			@SerializedName("limitType")
			public long limitType;
			@SerializedName("limitValue")
			public long limitValue;

		}
		/**
		 * Param and Prop have the same two String fields but are filled from separate keys, params
		 * and props of Data.
		 */
		public class Param implements Serializable{
			@SerializedName("name")
			public String name;
			@SerializedName("value")
			public String value;

		}
		/**
		 * An empty values array gives an empty list, while a missing values key leaves the field
		 * null, so callers iterating it must handle both cases.
		 */
		public class Spec implements Serializable{
			@SerializedName("values")
			public List<SpecValue> values;
			@SerializedName("name")
			public String name;
			@SerializedName("id")
			public long id;

		}
		/**
		 * Java serialization of Data reaches Brand, GoodsType, Product, Image, Param, Prop and
		 * Spec, which implement Serializable here along with the types they hold.
		 */
		public class Data implements Serializable{

			@SerializedName("brief")
			public String brief;
			@SerializedName("goodsImages")
			public List<Image> goodsImages;
			/**
			 * images is a list of plain strings, while goodsImages beside it holds full Image
			 * objects, so each key needs its own JSON shape.
			 */
			@SerializedName("images")
			public List<String> images;
			@SerializedName("bn")
			public String bn;
			@SerializedName("commentCount")
			public long commentCount;
			@SerializedName("intro")
			public String intro;
			@SerializedName("promotionInfo")
			public String promotionInfo;
			@SerializedName("brand")
			public Brand brand;
			@SerializedName("goodsId")
			public long goodsId;
			@SerializedName("salePrice")
			public float salePrice;
			@SerializedName("unit")
			public String unit;
			@SerializedName("buycount")
			public long buycount;
			@SerializedName("goodsType")
			public GoodsType goodsType;
			/**
			 * defaultProduct and the products list are built separately, so even if the JSON
			 * repeats the same product, the two are distinct Java objects.
			 */
			@SerializedName("defaultProduct")
			public Product defaultProduct;
			@SerializedName("shopName")
			public String shopName;
			@SerializedName("snapUpPrice")
			public float snapUpPrice;
			@SerializedName("name")
			public String name;
			@SerializedName("params")
			public List<Param> params;
			/**
			 * image here is a String, unlike Product.image, which is an Image object.
			 */
			@SerializedName("image")
			public String image;
			@SerializedName("products")
			public List<Product> products;
			@SerializedName("props")
			public List<Prop> props;
			@SerializedName("productId")
			public long productId;
			@SerializedName("shopId")
			public long shopId;
			@SerializedName("promotionTimeLeft")
			public long promotionTimeLeft;
			@SerializedName("marketable")
			public boolean marketable;
			@SerializedName("store")
			public long store;
			@SerializedName("mktPrice")
			public float mktPrice;
			@SerializedName("specs")
			public List<Spec> specs;
			@SerializedName("isfav")
			public boolean isfav;

		}
		/**
		 * As a non-static inner class, a Product created in code needs an enclosing
		 * GoodsDetailBean, as in bean.new Product(), and the same holds for every nested type
		 * here. Serializing one also writes its hidden reference to that enclosing bean.
		 */
		public class Product implements Serializable{
			@SerializedName("productId")
			public long productId;
			@SerializedName("productName")
			public String productName;
			@SerializedName("pcProductInfo")
			public String pcProductInfo;
			@SerializedName("weight")
			public float weight;
			@SerializedName("bn")
			public String bn;
			@SerializedName("promotion")
			public Promotion promotion;
			@SerializedName("barcode")
			public String barcode;
			@SerializedName("shopId")
			public long shopId;
			@SerializedName("image")
			public Image image;
			@SerializedName("isDefault")
			public boolean isDefault;
			@SerializedName("unit")
			public String unit;
			@SerializedName("collect")
			public boolean collect;
			@SerializedName("disabled")
			public boolean disabled;
			@SerializedName("listingTime")
			public long listingTime;
			@SerializedName("price")
			public float price;
			@SerializedName("payPrice")
			public float payPrice;
			@SerializedName("specText")
			public String specText;
			@SerializedName("status")
			public long status;
			@SerializedName("productImageList")
			public List<Image> productImageList;
			@SerializedName("goodsId")
			public long goodsId;
			/**
			 * productImage is a long, separate from image and productImageList, which hold Image
			 * objects.
			 */
			@SerializedName("productImage")
			public long productImage;
			@SerializedName("productAd")
			public String productAd;
			@SerializedName("specs")
			public List<ProductSpec> specs;
			@SerializedName("marketable")
			public boolean marketable;

		}
		
		/**
		 * Pairs the numeric nameId and valueId with their name and value strings for one spec of a
		 * product.
		 */
		public class ProductSpec implements Serializable{
			@SerializedName("valueId")
			public long valueId;
			@SerializedName("nameId")
			public long nameId;
			@SerializedName("name")
			public String name;
			@SerializedName("value")
			public String value;

		}
		public class Prop implements Serializable{
			@SerializedName("name")
			public String name;
			@SerializedName("value")
			public String value;

		}
		public class SpecValue implements Serializable{
			@SerializedName("name")
			public String name;
			@SerializedName("id")
			public long id;

		}
	
	
		/**
		 * Holds one SkuPromotion and a list of OrderPromotions, and both carry giftSteps lists, so
		 * gift items can appear under either branch.
		 */
		public class Promotion implements Serializable{
			@SerializedName("skuPromotion")
			public SkuPromotion skuPromotion;
			@SerializedName("orderPromotions")
			public List<OrderPromotions> orderPromotions;

		}
		public class OrderPromotions implements Serializable{

			@SerializedName("name")
			public String name;
			@SerializedName("toolName")
			public String toolName;
			@SerializedName("toolCode")
			public String toolCode;
			@SerializedName("giftSteps")
			public List<GiftStep> giftSteps;
			@SerializedName("ad")
			public String ad;

		}
		public class GiftStep implements Serializable{

			@SerializedName("name")
			public String name;
			/**
			 * value is a double, so a fractional JSON number is kept here, where the long fields
			 * elsewhere would fail to parse it.
			 */
			@SerializedName("value")
			public double value;
			@SerializedName("items")
			public List<Item> items;
			@SerializedName("id")
			public long id;

		}
		public class SkuPromotion implements Serializable{
			@SerializedName("price")
			public float price;
			@SerializedName("giftSteps")
			public List<GiftStep> giftSteps;
			@SerializedName("extra")
			public Extra extra;
			@SerializedName("amount")
			public Amount amount;
			@SerializedName("endTime")
			public long endTime;
			/**
			 * Because num is a String here, Gson accepts either a JSON string or a JSON number for
			 * this key.
			 */
			@SerializedName("num")
			public String num;
			@SerializedName("name")
			public String name;
			@SerializedName("ad")
			public String ad;
			@SerializedName("toolName")
			public String toolName;
			@SerializedName("toolCode")
			public String toolCode;

		}
		
		/**
		 * Wraps a single xsqg object. When that key is missing, xsqg is null and must be checked
		 * before reading any Xsqg field.
		 */
		public class Extra implements Serializable{
			@SerializedName("xsqg")
			public Xsqg xsqg;

		}
		public class Amount implements Serializable{
			@SerializedName("discount")
			public float discount;
			@SerializedName("bargin")
			public float bargin;
			/**
			 * orderDiscount is a long while the other Amount fields are floats, so a fractional
			 * value under this key makes parsing fail.
			 */
			@SerializedName("orderDiscount")
			public long orderDiscount;
			@SerializedName("total")
			public float total;
			@SerializedName("pay")
			public float pay;

		}
		
		
		/**
		 * Every field here is a long except kindPerMemberOrder, which is a String.
		 */
		public class Xsqg implements Serializable{
			@SerializedName("realValue")
			public long realValue;
			@SerializedName("realNum")
			public long realNum;
			@SerializedName("numPerMember")
			public long numPerMember;
			@SerializedName("limitType")
			public long limitType;
			@SerializedName("canBuyNum")
			public long canBuyNum;
			@SerializedName("limitValue")
			public long limitValue;
			@SerializedName("kindPerMemberOrder")
			public String kindPerMemberOrder;

		}
		public class Image implements Serializable{
			@SerializedName("imageKey")
			public String imageKey;
			@SerializedName("imageId")
			public long imageId;
			@SerializedName("imageName")
			public String imageName;
			@SerializedName("lastModify")
			public long lastModify;
			@SerializedName("createTime")
			public long createTime;

		}
		public class GoodsType implements Serializable{
			@SerializedName("typeId")
			public long typeId;
			@SerializedName("backcatId")
			public long backcatId;
			@SerializedName("typeSpecies")
			public long typeSpecies;
			@SerializedName("typeAlias")
			public String typeAlias;
			@SerializedName("priceSection")
			public String priceSection;
			@SerializedName("typeName")
			public String typeName;
			@SerializedName("typeSort")
			public long typeSort;

		}
		
		/**
		 * data is null when the response has no data key, and every Data field is reached through
		 * it, so readers check it before going deeper.
		 */
		@SerializedName("data")
		public Data data;

}
