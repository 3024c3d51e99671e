package com.seldevan.mall.activitys.life;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.MerchantCouponInfo.MerchantCouponInfoItem;

/** Opens the tapped coupon's detail, where it can be received. */
public class CouponItemClickListener implements AdapterView.OnItemClickListener {
	private final LifeCouponActivity activity;

	public CouponItemClickListener(LifeCouponActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = parent.getItemAtPosition(position);
		if (o instanceof MerchantCouponInfoItem) {
			activity.startActivity(new Intent(activity, LifeCouponDetailActivity2.class)
					.putExtra("couponId", ((MerchantCouponInfoItem) o).id).putExtra("use", true));
		}
	}
}
