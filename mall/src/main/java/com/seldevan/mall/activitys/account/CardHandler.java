/*
 * Turns VipCardActivity's results into pager pages and toasts; it dismisses no loading dialog and
 * stops once the activity is finishing.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.vipcard.Grades;
import com.seldevan.mall.manager.bean.vipcard.VipCardResult;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;

/** VipCardActivity's results: 6 the cards (one page each), 7 load failed, 8 main card set (reload), 9 set failed. */
public class CardHandler extends Handler {
	private final VipCardActivity activity;

	public CardHandler(VipCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 6 && msg.obj instanceof VipCardResult) {
			// Builds a fresh list each time, one centred TextView per card with name, number and a
			// main-card line, so an empty or null result clears the pager.
			ArrayList<View> pages = new ArrayList<View>();
			if (((VipCardResult) msg.obj).data != null) {
				for (Grades g : ((VipCardResult) msg.obj).data) {
					TextView page = new TextView(activity);
					page.setGravity(Gravity.CENTER);
					page.setText(g.name + "\n" + g.cardNo + (g.isMain ? "\n主卡" : ""));
					pages.add(page);
				}
			}
			activity.pagerAdapter.setViews(pages);
			activity.onCardsLoaded(msg.obj);
		} else if (msg.what == 8) {
			// An empty or non-String payload falls back to the default success text.
			ToastUtil.show(activity, msg.obj instanceof String && ((String) msg.obj).length() > 0 ? (String) msg.obj : "设置主卡成功");
			activity.loadCards();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
