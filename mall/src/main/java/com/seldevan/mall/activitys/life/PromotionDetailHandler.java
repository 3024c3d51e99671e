/*
 * Forwards every answer to PromotionDetailActivity.showDetail unless the activity is finishing.
 * For any code other than 234, obj is replaced by null.
 */
package com.seldevan.mall.activitys.life;

import android.os.Handler;
import android.os.Message;

/** PromotionDetailActivity's result: 234 the detail; anything else shows "no data". */
public class PromotionDetailHandler extends Handler {
	private final PromotionDetailActivity activity;

	public PromotionDetailHandler(PromotionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			activity.showDetail(msg.what == 234 ? msg.obj : null);
		}
	}
}
