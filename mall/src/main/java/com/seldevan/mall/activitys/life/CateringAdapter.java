package com.seldevan.mall.activitys.life;

import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;

import java.util.List;

/** CateringActivity's restaurants. */
public class CateringAdapter extends StoreRowsAdapter {
	private final CateringActivity activity;

	public CateringAdapter(CateringActivity activity) {
		this.activity = activity;
	}

	List<CinemaData> rows() {
		return activity.items;
	}
}
