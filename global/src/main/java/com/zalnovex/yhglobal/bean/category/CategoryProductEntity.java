/*
 * Carries a product listing or search reply: paging and count fields, the available filter facets,
 * the products and the filters currently applied. Products come both as a flat goods list and as
 * goodsGroup, a list of lists of the same GoodsGroupBean type. Fields typed Object or List<?> have
 * no fixed shape, so Gson fills them with its generic maps, lists, strings or numbers, and callers
 * must inspect them at run time.
 */
package com.zalnovex.yhglobal.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryProductEntity implements Serializable {


	@SerializedName("relevanceSearch")
	public List<?> relevanceSearch;
	/**
	 * hasNext tells the caller whether another page can be requested. productCount and count
	 * arrive as two separate integers.
	 */
	@SerializedName("hasNext")
	public boolean hasNext;
	@SerializedName("productCount")
	public int productCount;
	@SerializedName("keywordFormat")
	public Object keywordFormat;
	@SerializedName("wordErrorTips")
	public String wordErrorTips;
	@SerializedName("count")
	public int count;
	/**
	 * Parsed into this package's FacetEntity, so each facet list keeps a typed element class.
	 */
	@SerializedName("facet")
	public FacetEntity facet;
	@SerializedName("goods")
	public List<GoodsGroupBean> goods;
	@SerializedName("brand")
	public Object brand;
	/**
	 * Each inner list is one group of products. The whole field is null when the reply has no
	 * goodsGroup key.
	 */
	@SerializedName("goodsGroup")
	public List<List<GoodsGroupBean>> goodsGroup;
	@SerializedName("keywordOri")
	public Object keywordOri;
	/**
	 * Echoes the filters in effect. Every member is untyped, so its content has to be checked at
	 * run time.
	 */
	@SerializedName("selected")
	public SelectedBean selected;

	public static class SelectedBean {

		@SerializedName("specs")
		public List<?> specs;
		@SerializedName("price")
		public Object price;
		@SerializedName("brands")
		public List<?> brands;
		@SerializedName("props")
		public List<?> props;
		@SerializedName("cateid")
		public Object cateid;

	}

	/**
	 * One product record. The same type serves both the flat goods list and each goodsGroup row.
	 */
	public static class GoodsGroupBean {
		@SerializedName("barcode")
		public String barcode;
		/**
		 * salePrice, umpPrice, costPrice and mktPrice are int, while crossedPrice and
		 * unCrossedPrice are long. Gson rejects a JSON number outside the int range or with a
		 * fraction, so these four fields limit what the reply may hold.
		 */
		@SerializedName("salePrice")
		public int salePrice;
		@SerializedName("shopName")
		public String shopName;
		@SerializedName("umpPrice")
		public int umpPrice;
		@SerializedName("goodsName")
		public String goodsName;
		@SerializedName("buyCount")
		public int buyCount;
		@SerializedName("costPrice")
		public int costPrice;
		/**
		 * productId and goodsId are long, so ids beyond the int range still parse.
		 */
		@SerializedName("productId")
		public long productId;
		@SerializedName("goodsBn")
		public String goodsBn;
		@SerializedName("storeCount")
		public int storeCount;
		@SerializedName("goodsImageUrl")
		public String goodsImageUrl;
		@SerializedName("marketable")
		public int marketable;
		@SerializedName("goodsId")
		public long goodsId;
		@SerializedName("mktPrice")
		public int mktPrice;
		@SerializedName("shopId")
		public int shopId;
		@SerializedName("commentCount")
		public int commentCount;
		@SerializedName("goodsImage")
		public String goodsImage;
		@SerializedName("praiseCount")
		public int praiseCount;
		@SerializedName("catePath")
		public String catePath;
		@SerializedName("goodsExplain")
		public Object goodsExplain;
		@SerializedName("twoDomain")
		public String twoDomain;
		@SerializedName("crossedPrice")
		public long crossedPrice;
		@SerializedName("hlField")
		public String hlField;
		@SerializedName("umpPrice4Sort")
		public Object umpPrice4Sort;
		@SerializedName("dispatchArea")
		public String dispatchArea;
		@SerializedName("saleCount")
		public int saleCount;
		@SerializedName("unCrossedPrice")
		public long unCrossedPrice;
		@SerializedName("groupTag")
		public Object groupTag;
		/**
		 * isZiYin is read as a JSON boolean, while flags such as marketable and isVirtualStore are
		 * read as int.
		 */
		@SerializedName("isZiYin")
		public boolean isZiYin;
		@SerializedName("goodsStatus")
		public int goodsStatus;
		@SerializedName("activityText")
		public String activityText;
		@SerializedName("salePoint")
		public Object salePoint;
		@SerializedName("groupUnitPrice")
		public Object groupUnitPrice;
		@SerializedName("buyType")
		public int buyType;
		@SerializedName("isVirtualStore")
		public int isVirtualStore;
		@SerializedName("productGroupType")
		public int productGroupType;
		@SerializedName("unit")
		public String unit;
		@SerializedName("productType")
		public int productType;
		@SerializedName("produceCountry")
		public Object produceCountry;
		@SerializedName("groupNum")
		public Object groupNum;
		@SerializedName("countryFlag")
		public Object countryFlag;
	}

}
