package com.seldevan.mall.activitys.life;

import android.content.Intent;
import android.view.View;

/** "More": the promotion's details (HTML) in DetailWebViewActivity. */
public class PromotionDetailsButtonListener implements View.OnClickListener {
	private final PromotionDetailActivity activity;

	public PromotionDetailsButtonListener(PromotionDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity._details != null) {
			activity.startActivity(new Intent(activity, DetailWebViewActivity.class).putExtra("url", activity._details));
		}
	}
}
