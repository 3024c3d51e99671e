package com.seldevan.mall.activitys.life;

import android.view.View;

/** The promotions title bar button: back. */
public class BackClickListener implements View.OnClickListener {
	private final PromotionActivity activity;

	public BackClickListener(PromotionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
