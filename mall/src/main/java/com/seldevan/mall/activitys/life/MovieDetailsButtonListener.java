package com.seldevan.mall.activitys.life;

import android.content.Intent;
import android.view.View;

/** "More": the film's details (HTML) in DetailWebViewActivity. */
public class MovieDetailsButtonListener implements View.OnClickListener {
	private final MoiveDetailActivity activity;

	public MovieDetailsButtonListener(MoiveDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity._details != null) {
			activity.startActivity(new Intent(activity, DetailWebViewActivity.class).putExtra("url", activity._details));
		}
	}
}
