/*
 * Plain data holder whose public fields are filled and read elsewhere; nothing here initializes
 * them, so values stays null until set.
 */
package com.seldevan.mall.activitys.mall.product;

import com.seldevan.mall.manager.bean.product.GoodsPropValuesItem;

import java.util.ArrayList;

/** One filter group of a goods search: its title, the search key, and its values. */
public class FilterItem {
	public String title;
	public String key;
	public ArrayList<GoodsPropValuesItem> values;
}
