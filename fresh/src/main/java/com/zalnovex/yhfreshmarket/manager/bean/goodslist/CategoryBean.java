/*
 * Holds a category tree: data is the top-level list, and each Category nests its children in
 * childCategories.
 */
package com.zalnovex.yhfreshmarket.manager.bean.goodslist;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 秒点的分类bean
 * 
 */
public class CategoryBean extends ResponseBean{
	public ArrayList<Category> data;
	
	public class Category implements Serializable{
		public String catId;
		public String parentId;
		public String catName;
		public String catPath;
		public String catSort;
		public boolean isLeaf;
		public ArrayList<Category> childCategories;
		public String targetType;
		public String imageUrl;
		
		@Override
		public String toString() {
			// ArrayList.toString calls toString on each child, so printing one node prints its
			// whole subtree; a root with two leaves yields a single string containing three
			// Category [...] blocks.
			return "Category [catId=" + catId + ", parentId=" + parentId + ", catName=" + catName + ", catPath=" + catPath
					+ ", catSort=" + catSort + ", isLeaf=" + isLeaf + ", childCategories=" + childCategories + ", targetType=" + targetType
					+ ", imageUrl=" + imageUrl + "]";
		}
	}
}
