/*
 * Feeds a list view with the merchant coupons held in the activity's couponInfo field. Every call
 * reads that field afresh, so the adapter keeps no copy of its own. After couponInfo is replaced,
 * the list redraws only once notifyDataSetChanged is called.
 */
package com.seldevan.mall.activitys.life;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.MerchantCouponInfo.MerchantCouponInfoItem;
import com.seldevan.mall.utils.ImageUtils;

/** LifeCouponActivity's merchant coupons: picture, merchant, validity. */
public class CouponListAdapter extends BaseAdapter {
	private final LifeCouponActivity activity;

	public CouponListAdapter(LifeCouponActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// A null couponInfo or a null data list counts as zero rows, so the list can be attached
		// before the first answer arrives.
		return activity.couponInfo == null || activity.couponInfo.data == null ? 0 : activity.couponInfo.data.size();
	}

	public MerchantCouponInfoItem getItem(int position) {
		return activity.couponInfo.data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A row is inflated only when there is none to recycle. A recycled row has its picture
			// and three texts overwritten below, so no old coupon's text survives.
			view = LayoutInflater.from(activity).inflate(R.layout.item_life_store, parent, false);
		}
		MerchantCouponInfoItem c = getItem(position);
		ImageUtils.displayImage(c.image, (ImageView) view.findViewById(R.id.life_store_image));
		((TextView) view.findViewById(R.id.life_store_name)).setText(c.name);
		((TextView) view.findViewById(R.id.life_store_address)).setText(
				LifeServiceFragment.trimToDate(c.begintime) + " 至 " + LifeServiceFragment.trimToDate(c.endtime));
		((TextView) view.findViewById(R.id.life_store_contact)).setText(c.instruction);
		return view;
	}
}
