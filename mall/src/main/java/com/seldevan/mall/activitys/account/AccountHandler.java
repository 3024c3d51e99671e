/*
 * Receives the card-list activity's request results as messages and writes straight into its
 * fields. Every message first dismisses the loading dialog, and nothing is touched once the
 * activity is finishing.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.uupay.UUPayList;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** UUPayAccoutListActivity's results: 10 the cards, 12 points converted (cards reload); 11/13 errors. */
public class AccountHandler extends Handler {
	private final UUPayAccoutListActivity activity;

	public AccountHandler(UUPayAccoutListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 10:
			if (msg.obj instanceof UUPayList && ((UUPayList) msg.obj).data != null
					&& ((UUPayList) msg.obj).data.cardlist != null && !((UUPayList) msg.obj).data.cardlist.isEmpty()) {
				activity.cardList = ((UUPayList) msg.obj).data.cardlist;
				// Clamps the remembered page to the new list so a shorter list never shows a page
				// past its end, e.g. page 3 with two cards becomes page 1.
				activity.currentPage = Math.min(activity.currentPage, activity.cardList.size() - 1);
				activity.showPage(activity.currentPage);
			} else {
				activity.tipText.setText("暂无绑定的银联卡");
			}
			break;
		case 12:
			ToastUtil.show(activity, "兑换成功");
			activity.amountEdit.setText("");
			// Reloads the cards with request 0 so the converted points show.
			activity.requestWithoutArgs(0);
			break;
		default:
			// Error codes carry their text as a String; any other payload is ignored.
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
