package com.seldevan.mall.activitys.life;

/** CinemaActivity's pages of cinemas. */
public class CinemaResponseHandler extends StoreListHandler {
	public CinemaResponseHandler(CinemaActivity activity) {
		super(activity, () -> activity.items, total -> activity.totalCount = total, activity::showCinemas);
	}
}
