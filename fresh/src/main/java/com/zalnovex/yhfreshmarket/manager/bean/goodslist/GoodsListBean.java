/*
 * Models a goods search result: data holds the goods list, the keyword fields and a Facet of
 * filter groups such as brands, price ranges, category pairs and properties. Cate and Range carry
 * a checked flag and copy constructors, so a copy's flag can change without touching the parsed
 * object, and Props.add merges one property group into another. Fields carry no annotations, so
 * Gson's default naming reads keys equal to the field names.
 */
package com.zalnovex.yhfreshmarket.manager.bean.goodslist;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsListBean extends ResponseBean {

	public SearchResult				data;

	/**
	 * 搜索结果
	 */
	public class SearchResult {

		public String					count;
		public List<String>				relevanceSearch;
		public String					keywordFormat;
		public String					keywordOri;
		public ArrayList<GoodsBean>		goods;
		public Facet					facet;

	}

	/** 品类信息 */
	public class Cate implements Serializable {

		public String	id;
		public String	name;
		public String	count;
		public boolean	isExpanded;
		public boolean	checked;															// 用于是否选中 主要是在paixu   滤镜里使用

		public Cate() {

		}

		/**
		 * Copies every field one by one; the strings are shared but immutable, so setting checked
		 * on the copy leaves data.checked unchanged.
		 */
		public Cate(Cate data) {

			this.id = data.id;
			this.name = data.name;
			this.count = data.count;
			this.isExpanded = data.isExpanded;
			this.checked = data.checked;

		}
	}

	/** 分面品类信息 */
	public class FacetCate implements Serializable {

		/**
		 * Pairs a parent category with its child categories, one level deep.
		 */
		public Cate						parentCate;
		public ArrayList<Cate>			childrenCate;
	}

	/** 规格信息 */
	public class Spec implements Serializable {

	}

	/** 门店信息 */
	public class Shop implements Serializable {

	}

	/** 门店类型信息 */
	public class ShopType implements Serializable {

	}

	/** 价格信息 */
	public class Range implements Serializable {

		public String	left;
		public String	right;
		public String	count;
		public boolean	checked;															// 用于是否选中 主要是在paixu   滤镜里使用

		public Range() {

		}

		/**
		 * Field-by-field copy like Cate's: setting checked to true on the copy leaves data.checked
		 * as it was.
		 */
		public Range(Range data) {

			left = data.left;
			right = data.right;
			count = data.count;
			checked = data.checked;

		}
	}

	/** 产品属性选项 */
	public class Props implements Serializable {

		public String				propsId;
		public String				propsName;
		public ArrayList<Cate>		propsValues;
		public boolean				isExpand;
		public boolean				isSelected;
		public boolean				isSelectedAll;

		/**
		 * Overwrites the id, the name and the three flags with data's values, but appends
		 * data.propsValues to this list instead of replacing it, so merging a group of 2 values
		 * into one of 3 leaves 5, duplicates included. Both lists must be non-null, or addAll
		 * throws NullPointerException.
		 */
		public void add(Props data) {

			propsId = data.propsId;
			propsName = data.propsName;
			propsValues.addAll(data.propsValues);
			isExpand = data.isExpand;
			isSelected = data.isSelected;
			isSelectedAll = data.isSelectedAll;
		}

	}

	public class Facet implements Serializable {

		public ArrayList<Cate>			facetBrand;
		public ArrayList<Spec>			facetSpec;
		public ArrayList<Range>			facetPriceRange;
		public ArrayList<Shop>			facetShop;
		public ArrayList<ShopType>		facetShopType;
		public ArrayList<FacetCate>		facetCate;
		public ArrayList<Props>			facetProps;

	}

	public class GoodsBean implements Serializable {

		public String	marketable;
		public String	crossedPrice;
		public String	buyType;
		public String	commentCount;
		public String	goodsImage;
		public String	goodsImageUrl;
		public String	salePrice;
		public String	countryFlag;
		public String	produceCountry;
		public String	dispatchArea;
		public String	shopName;
		public String	shopId;
		public String	umpPrice;
		public String	goodsName;
		public String	storeCount;
		/**
		 * buyCount is the only int field in this class; every other field is a String.
		 */
		public int		buyCount;															// 购物车数量
		public String	twoDomain;
		public String	isVirtualStore;
		public String	costPrice;
		public String	saleCount;
		public String	goodsStatus;
		public String	barcode;
		public String	productType;
		public String	hlField;
		public String	unCrossedPrice;
		public String	catePath;
		public String	productId;
		public String	mktPrice;
		public String	praiseCount;
		public String	goodsBn;
		public String	goodsId;
		public String	goodsExplain;
	}

}
