/*
 * Carries a category-tree reply, with msg, code and time wrapped around a list of top-level
 * categories. Each category holds its own list of child categories. Gson binds each annotated
 * field to the JSON key named in @SerializedName. The unannotated isExpanded and checked flags
 * hold client-side state next to the parsed data.
 */
package com.zalnovex.yhglobal.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryListEntity implements Serializable {

	@SerializedName("msg")
	public String msg;
	@SerializedName("code")
	public String code;
	@SerializedName("time")
	public int time;
	@SerializedName("data")
	public List<DataBean> data;

	/**
	 * One top-level category. Its childCategories hold a second level, and ChildCategoriesBean has
	 * no child list of its own, so the tree stops at two levels.
	 */
	public static class DataBean {
		@SerializedName("catId")
		public int catId;
		@SerializedName("catName")
		public String catName;
		@SerializedName("catSort")
		public int catSort;
		@SerializedName("parentId")
		public int parentId;
		@SerializedName("isLeaf")
		public boolean isLeaf;
		@SerializedName("childCategories")
		public List<ChildCategoriesBean> childCategories;
		/**
		 * Typed Object, so Gson picks the Java type from the JSON: a string, a map, a Double or
		 * null, and callers must check before casting.
		 */
		@SerializedName("imageUrl")
		public Object imageUrl;
		@SerializedName("targetType")
		public int targetType;
		@SerializedName("catPath")
		public String catPath;
		@SerializedName("charts")
		public List<?> charts;
		/**
		 * 自定义添加逻辑属性
		 */
		public boolean isExpanded = false;
		/**
		 * 每次后台返回的数据中没有此此属性
		 */
		public boolean checked = false;

		public static class ChildCategoriesBean {
			@SerializedName("catId")
			public int catId;
			@SerializedName("catName")
			public String catName;
			@SerializedName("catSort")
			public int catSort;
			@SerializedName("parentId")
			public int parentId;
			@SerializedName("isLeaf")
			public boolean isLeaf;
			@SerializedName("imageUrl")
			public Object imageUrl;
			@SerializedName("targetType")
			public int targetType;
			@SerializedName("catPath")
			public String catPath;
			@SerializedName("charts")
			public List<?> charts;

			/**
			 * This selection flag belongs to the child level only, so a child and its parent each
			 * keep their own checked state.
			 */
			public boolean checked = false;
		}
	}
}
