/*
 * Carries the facet block of a product listing: category, price-range, spec, property and brand
 * filter groups, plus untyped shop and shop-type lists. Categories come as one parent with its
 * children. Spec and property groups each hold a list of PropsValues choices. The unannotated
 * checked and isSelect fields keep the client's selection next to the parsed counts.
 */
package com.zalnovex.yhglobal.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FacetEntity implements Serializable {

	@SerializedName("facetCate")
	public List<FacetCateBean> facetCate;
	@SerializedName("facetShop")
	public List<?> facetShop;
	@SerializedName("facetPriceRange")
	public List<FacetPriceRange> facetPriceRange;
	@SerializedName("facetSpec")
	public List<FacetSpec> facetSpec;
	@SerializedName("facetProps")
	public List<FacetProps> facetProps;
	@SerializedName("facetShopType")
	public List<?> facetShopType;
	@SerializedName("facetBrand")
	public List<FacetBrand> facetBrand;


	/**
	 * One category facet, made of a parent entry and its children. The parent's isExpanded is read
	 * from the JSON, unlike the client-side flags on the other entries.
	 */
	public static class FacetCateBean {

		@SerializedName("parentCate")
		public ParentCateBean parentCate;
		@SerializedName("childrenCate")
		public List<ChildrenCateBean> childrenCate;


		public static class ParentCateBean {
			@SerializedName("count")
			public int count;
			@SerializedName("name")
			public String name;
			@SerializedName("id")
			public int id;
			@SerializedName("isExpanded")
			public boolean isExpanded;
		}

		public static class ChildrenCateBean {

			@SerializedName("count")
			public int count;
			@SerializedName("name")
			public String name;
			@SerializedName("id")
			public int id;

			/**
			 * 每次后台返回的数据中没有此此属性
			 */
			public boolean checked = false;
		}
	}

	/**
	 * FacetPriceRange, FacetSpec, FacetProps, PropsValues and FacetBrand are inner, non-static
	 * classes. Creating one in code needs an enclosing instance, for example facet.new
	 * FacetBrand().
	 */
	public class FacetPriceRange {

		/**
		 * left and right bound one price bucket as int values, while CategoryProductParams keeps
		 * its price bounds as long.
		 */
		@SerializedName("left")
		public int left;
		@SerializedName("right")
		public int right;
		@SerializedName("count")
		public int count;
		/*
		* 自定义属性，标识当前选择的项
		* */
		public boolean isSelect = false;
	}

	public class FacetSpec {
		/**
		 * Spec values reuse PropsValues, the type used for property values, so one id, name and
		 * count shape serves both lists.
		 */
		@SerializedName("specValues")
		public ArrayList<PropsValues> specValues;
		@SerializedName("specId")
		public long specId;
		@SerializedName("specName")
		public String specName;
		/*
		* 自定义属性，记录当前选择的项
		* */
		public boolean isSelect = false;
	}

	public class FacetProps {

		@SerializedName("propsValues")
		public ArrayList<PropsValues> propsValues;
		@SerializedName("propsName")
		public String propsName;
		@SerializedName("propsId")
		public long propsId;
		/*
		* 自定义属性，标识当前选择的项
		* */
		public boolean isSelect = false;
	}

	public class PropsValues {
		@SerializedName("count")
		public long count;
		@SerializedName("name")
		public String name;
		@SerializedName("id")
		public long id;
	}

	public class FacetBrand {
		@SerializedName("count")
		public long count;
		@SerializedName("name")
		public String name;
		@SerializedName("id")
		public long id;
		/*
		* 自定义属性，标识当前选择的项
		* */
		public boolean isSelect = false;
	}
}
