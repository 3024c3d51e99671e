/*
 * Callback for a merchant category choice; a null category stands for all categories.
 */
package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.MerchantCategoryInfo.MerchantCategoryItem;

/** A merchant category was picked (null: all). */
public interface CategorySelectListener {
	void onCategorySelected(MerchantCategoryItem category);
}
