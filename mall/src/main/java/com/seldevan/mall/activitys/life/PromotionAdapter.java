/*
 * Shows PromotionActivity's promotionData list, read through the activity on every call. This lets
 * PromotionHandler clear and refill that list and then notify the adapter. Rows reuse the store
 * row layout, with the date range in the address field.
 */
package com.seldevan.mall.activitys.life;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.promotion.PromontionData.Promontion;
import com.seldevan.mall.utils.ImageUtils;

/** PromotionActivity's promotions: picture, name, dates. */
public class PromotionAdapter extends BaseAdapter {
	private final PromotionActivity activity;

	public PromotionAdapter(PromotionActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// A null data list counts as no rows; promotionData itself must already exist.
		return activity.promotionData.data == null ? 0 : activity.promotionData.data.size();
	}

	public Promontion getItem(int position) {
		return activity.promotionData.data.get(position);
	}

	public long getItemId(int position) {
		// Row ids are the promotions' own ids rather than positions.
		return getItem(position).id;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A row is inflated only when there is none to recycle. A recycled one gets its
			// picture, name and dates overwritten.
			view = LayoutInflater.from(activity).inflate(R.layout.item_life_store, parent, false);
		}
		Promontion p = getItem(position);
		ImageUtils.displayImage(p.image, (ImageView) view.findViewById(R.id.life_store_image));
		((TextView) view.findViewById(R.id.life_store_name)).setText(p.name);
		((TextView) view.findViewById(R.id.life_store_address)).setText(
				LifeServiceFragment.trimToDate(p.beginTime) + " 至 " + LifeServiceFragment.trimToDate(p.endTime));
		return view;
	}
}
