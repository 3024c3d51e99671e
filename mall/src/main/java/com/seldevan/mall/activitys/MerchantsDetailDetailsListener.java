package com.seldevan.mall.activitys;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.activitys.life.DetailWebViewActivity;

/** "About": the merchant's details (HTML) in DetailWebViewActivity. */
public class MerchantsDetailDetailsListener implements View.OnClickListener {
	private final MerchantsDetailActivity activity;

	public MerchantsDetailDetailsListener(MerchantsDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.details != null) {
			activity.startActivity(new Intent(activity, DetailWebViewActivity.class).putExtra("url", activity.details));
		}
	}
}
