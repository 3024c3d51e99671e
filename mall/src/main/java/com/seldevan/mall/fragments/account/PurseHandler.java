/*
 * Delivers the account-info result to PurseFragment on this handler's thread. The loading dialog
 * always closes, then a fragment that is still added gets the balances or a toast.
 */
package com.seldevan.mall.fragments.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.UserAcountInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** PurseFragment's account-info result: 1 = the balances arrived, 2 = failed (message in obj). */
public class PurseHandler extends Handler {
	private final PurseFragment fragment;

	public PurseHandler(PurseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		// A detached fragment has no activity for the toast and no views to refresh, so the result
		// is dropped.
		if (!fragment.isAdded()) {
			return;
		}
		// A message whose what and obj don't match one of the two cases is ignored.
		if (msg.what == 1 && msg.obj instanceof UserAcountInfo) {
			fragment.accountInfo = (UserAcountInfo) msg.obj;
			fragment.refreshBalance();
		} else if (msg.what == 2 && msg.obj instanceof String) {
			ToastUtil.show(fragment.getActivity(), (String) msg.obj);
		}
	}
}
