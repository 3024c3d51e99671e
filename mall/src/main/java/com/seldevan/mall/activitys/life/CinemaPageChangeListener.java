package com.seldevan.mall.activitys.life;

import android.support.v4.view.ViewPager;

/** Tells CinemaDetailActivity's pages which one is shown. */
public class CinemaPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final CinemaDetailActivity activity;

	public CinemaPageChangeListener(CinemaDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.createEmptyLayoutParams(position);
	}
}
