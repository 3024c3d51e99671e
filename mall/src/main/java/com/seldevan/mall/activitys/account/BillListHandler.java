/*
 * Merges bill pages into BillListActivity.billData, then always calls updateListState, even after
 * an error, so the activity can refresh the list and its loading state.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.BillListInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** BillListActivity's results: 4 the first pages (replace), 1 one more page (append), 2 an error. */
public class BillListHandler extends Handler {
	private final BillListActivity activity;

	public BillListHandler(BillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if ((msg.what == 4 || msg.what == 1) && msg.obj instanceof BillListInfo) {
			BillListInfo.BillListData data = ((BillListInfo) msg.obj).data;
			// A next-page result is appended only when both the old and new lists exist. Otherwise
			// it replaces billData, for example after an earlier first-page load failed.
			if (msg.what == 1 && activity.billData != null && activity.billData.REC != null && data != null
					&& data.REC != null) {
				activity.billData.REC.addAll(data.REC);
				// RECCOUNT takes the newest page's value.
				activity.billData.RECCOUNT = data.RECCOUNT;
			} else {
				activity.billData = data;
			}
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
		activity.updateListState();
	}
}
