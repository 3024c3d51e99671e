package com.seldevan.mall.activitys.life;

import android.support.v4.view.ViewPager;

import java.util.function.IntConsumer;

/** Tells CinemaDetailActivity's pages which one is shown. */
public class CinemaPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final IntConsumer shown;

	public CinemaPageChangeListener(CinemaDetailActivity activity) {
		this(activity::selectTab);
	}

	/** {@code shown} takes the position of the page shown. */
	protected CinemaPageChangeListener(IntConsumer shown) {
		this.shown = shown;
	}

	@Override
	public void onPageSelected(int position) {
		shown.accept(position);
	}
}
