/*
 * List adapter for NearMerchantsActivity that keeps its own copy of the category list. It binds
 * each row's image and name and reuses recycled rows.
 */
package com.seldevan.mall.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.MerchantCategoryInfo;
import com.seldevan.mall.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/** NearMerchantsActivity's merchant categories: picture and name. */
public class CategoryAdapter extends BaseAdapter {
	private final NearMerchantsActivity activity;
	/**
	 * setData copies the entries into this list, so later structural changes to the caller's list
	 * do not show until setData is called again.
	 */
	private final List<MerchantCategoryInfo> items = new ArrayList<MerchantCategoryInfo>();

	public CategoryAdapter(NearMerchantsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Replaces all rows; a null list empties the adapter. notifyDataSetChanged then makes the
	 * attached list redraw.
	 */
	public void setData(List<MerchantCategoryInfo> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public MerchantCategoryInfo getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Ids are the positions, so they change whenever the data is replaced.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// A row is inflated only when no recycled row is offered; a recycled row already has both
		// child views.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_life_service, parent, false);
		}
		MerchantCategoryInfo c = getItem(position);
		ImageUtils.displayImage(c.image, (ImageView) view.findViewById(R.id.life_service_icon));
		((TextView) view.findViewById(R.id.life_service_name)).setText(c.categoryName);
		return view;
	}
}
