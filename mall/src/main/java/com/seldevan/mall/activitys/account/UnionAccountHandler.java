/*
 * Routes UnionAccountActivity's card-list reply on the main thread. The loading dialog is always
 * closed first; after that nothing happens if the screen is finishing. Under code 10 a non-empty
 * card list goes to openCardList, and anything else goes to openAuthentication.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.uupay.UUPayList;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** UnionAccountActivity's result: 10 the bound cards (none: verify a card first), 11 an error. */
public class UnionAccountHandler extends Handler {
	private final UnionAccountActivity activity;

	public UnionAccountHandler(UnionAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 10) {
			UUPayList list = msg.obj instanceof UUPayList ? (UUPayList) msg.obj : null;
			// A null payload, missing data or an empty list all count as no cards, so the user is
			// sent to verify a card.
			if (list != null && list.data != null && list.data.cardlist != null && !list.data.cardlist.isEmpty()) {
				activity.openCardList(list.data.cardlist);
			} else {
				activity.openAuthentication();
			}
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
