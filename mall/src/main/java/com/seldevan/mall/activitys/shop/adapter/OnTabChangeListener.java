/*
 * Callback that TabManager fires after it switches fragments, giving the previous and the new tab
 * index.
 */
package com.seldevan.mall.activitys.shop.adapter;

import android.widget.RadioGroup;

/** The shown tab changed from cur to next. */
public interface OnTabChangeListener {
	void onTabChanged(RadioGroup group, int cur, int next);
}
