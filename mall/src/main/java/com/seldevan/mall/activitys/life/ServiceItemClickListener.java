/*
 * Maps a tapped grid position to one of five screens and starts that screen from the fragment.
 */
package com.seldevan.mall.activitys.life;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Opens the tapped life service: catering, cinemas, promotions, bills and top-up, merchant coupons. */
public class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The order must match the grid's names and icons. For example, position 4 (the fifth tile)
	 * opens LifeCouponActivity.
	 */
	static final Class<?>[] SCREENS = { CateringActivity.class, CinemaActivity.class, PromotionActivity.class,
			LifePayActivity.class, LifeCouponActivity.class };
	private final LifeServiceFragment fragment;

	public ServiceItemClickListener(LifeServiceFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A fragment with no activity, or a position outside the table such as a sixth tile,
		// starts nothing.
		if (fragment.getActivity() != null && position >= 0 && position < SCREENS.length) {
			fragment.startActivity(new Intent(fragment.getActivity(), SCREENS[position]));
		}
	}
}
