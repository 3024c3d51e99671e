package com.seldevan.mall.activitys.life;

import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;

import java.util.ArrayList;

/** CinemaActivity's pages of cinemas. */
public class CinemaResponseHandler extends StoreListHandler {
	private final CinemaActivity activity;

	public CinemaResponseHandler(CinemaActivity activity) {
		this.activity = activity;
	}

	android.app.Activity activity() {
		return activity;
	}

	ArrayList<CinemaData> rows() {
		return activity.items;
	}

	void shown(int total) {
		if (total >= 0) {
			activity.totalCount = total;
		}
		activity.initTitleBar();
	}
}
