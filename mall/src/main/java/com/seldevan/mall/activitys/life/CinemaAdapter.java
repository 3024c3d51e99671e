package com.seldevan.mall.activitys.life;

/** CinemaActivity's cinemas. */
public class CinemaAdapter extends StoreRowsAdapter {
	public CinemaAdapter(CinemaActivity activity) {
		super(() -> activity.items);
	}
}
