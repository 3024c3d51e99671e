/*
 * The title button's tap only calls the activity's share method; no navigation happens here.
 */
package com.seldevan.mall.activitys;

import android.view.View;

/** The lottery page's title button: shares the lottery (a share earns a draw). */
public class LotteryBackListener implements View.OnClickListener {
	private final LotteryWebActivity activity;

	public LotteryBackListener(LotteryWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.share();
	}
}
