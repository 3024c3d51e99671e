package com.seldevan.mall.activitys.life;

/** Opens the tapped cinema's detail. */
public class CinemaItemClickListener extends CateringItemClickListener {
	public CinemaItemClickListener(CinemaActivity activity) {
		super(activity, CinemaDetailActivity.class);
	}
}
