package com.seldevan.mall.activitys.life;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.MerchantCategoryInfo.MerchantCategoryItem;

/** The coupon categories in the drop-down: "全部" first, then the server's. */
public class CategoryDropdownAdapter extends BaseAdapter {
	private final LifeCouponActivity activity;

	public CategoryDropdownAdapter(LifeCouponActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return 1 + (activity.categoryInfo == null || activity.categoryInfo.data == null ? 0 : activity.categoryInfo.data.size());
	}

	/** null for "all". */
	public MerchantCategoryItem getItem(int position) {
		return position == 0 ? null : activity.categoryInfo.data.get(position - 1);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) view).setText(position == 0 ? "全部" : getItem(position).name);
		return view;
	}
}
