package com.seldevan.mall.activitys.life;

import android.view.View;

import com.seldevan.mall.R;

/** The coupon list's title bar button: the category choice. */
public class CouponCallback implements View.OnClickListener {
	private final LifeCouponActivity activity;

	public CouponCallback(LifeCouponActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onClick(activity.findViewById(R.id.categoryLayout));
	}
}
