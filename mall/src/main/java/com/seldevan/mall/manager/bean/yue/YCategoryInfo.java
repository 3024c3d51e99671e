/*
 * Holds the category list; CategoryItem is static, so it can be created without an enclosing
 * YCategoryInfo.
 */
package com.seldevan.mall.manager.bean.yue;

import java.util.List;

/**
 * 约品类列表
 */
public class YCategoryInfo {
	public List<CategoryItem> data;

	public static class CategoryItem {
		public String id;
		public String name;
		public String remark;
		public String flag;
	}
}
