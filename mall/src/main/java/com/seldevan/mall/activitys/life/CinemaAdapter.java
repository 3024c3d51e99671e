package com.seldevan.mall.activitys.life;

import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;

import java.util.List;

/** CinemaActivity's cinemas. */
public class CinemaAdapter extends StoreRowsAdapter {
	private final CinemaActivity activity;

	public CinemaAdapter(CinemaActivity activity) {
		this.activity = activity;
	}

	List<CinemaData> rows() {
		return activity.items;
	}
}
