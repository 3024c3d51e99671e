package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.yue.YCategoryInfo.CategoryItem;

/** An item picked in a SortPopup (null = all). */
public interface SortPopupListener {
	void onSelected(CategoryItem item);
}
