package com.seldevan.mall.activitys.life;

import android.support.v4.view.ViewPager;

/** Tells LifePayActivity's pages which one is shown. */
public class PayPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final LifePayActivity activity;

	public PayPageChangeListener(LifePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.createEmptyLayoutParams(position);
	}
}
