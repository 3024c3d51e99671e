/*
 * Merges PromotionActivity's paged answers into the activity's promotionData list, notifies the
 * list adapter, and asks the activity to show the promotions.
 */
package com.seldevan.mall.activitys.life;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.promotion.PromontionData;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** PromotionActivity's pages: 234 a reload (replaces), 33 a page (appended unless a new search), 23 an error. */
public class PromotionHandler extends Handler {
	private final PromotionActivity activity;

	public PromotionHandler(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		// A successful code whose obj is not PromontionData falls into the error branch, which
		// toasts only a String.
		if ((msg.what == 234 || msg.what == 33) && msg.obj instanceof PromontionData) {
			PromontionData page = (PromontionData) msg.obj;
			// resetList makes a paging answer replace the list, and it is cleared below. Example:
			// 10 rows are shown, a new search sets resetList, and a code 33 page of 10 arrives.
			// The list then holds those 10, not 20.
			if (msg.what == 234 || activity.resetList) {
				activity.promotionData.data.clear();
			}
			if (page.data != null) {
				activity.promotionData.data.addAll(page.data);
			}
			activity.promotionData.total = page.total;
			activity.resetList = false;
			activity.listAdapter.notifyDataSetChanged();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
		// Runs after every message not dropped, errors included, so the screen always redraws from
		// what the list now holds.
		activity.showPromotions();
	}
}
