package com.seldevan.mall.activitys.life;

import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;

import java.util.ArrayList;

/** CateringActivity's pages of restaurants. */
public class CateringResponseHandler extends StoreListHandler {
	private final CateringActivity activity;

	public CateringResponseHandler(CateringActivity activity) {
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
