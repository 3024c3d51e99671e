package com.seldevan.mall.activitys.life;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.MerchantCategoryInfo.MerchantCategoryItem;

/** A category picked in the drop-down: the list starts again with that category. */
public class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final LifeCouponActivity activity;

	public CategoryItemClickListener(LifeCouponActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MerchantCategoryItem c = activity.dropdownAdapter.getItem(position);
		activity.categoryId = c == null ? null : c.id;
		activity.setTitle(c == null ? "全部" : c.name);
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		activity.couponInfo = null;
		activity.adapter.notifyDataSetChanged();
		activity.loadNextPage();
	}
}
