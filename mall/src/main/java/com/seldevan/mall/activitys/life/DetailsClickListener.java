package com.seldevan.mall.activitys.life;

import android.content.Intent;
import android.view.View;

/** "More": the restaurant's details (HTML) in DetailWebViewActivity. */
public class DetailsClickListener implements View.OnClickListener {
	private final CateringDetailActivity activity;

	public DetailsClickListener(CateringDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.details != null) {
			activity.startActivity(new Intent(activity, DetailWebViewActivity.class).putExtra("url", activity.details));
		}
	}
}
