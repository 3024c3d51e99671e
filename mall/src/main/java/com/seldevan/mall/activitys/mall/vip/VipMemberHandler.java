/*
 * Delivers a member-list answer to VipClomunActivity. The loading dialog is always dismissed and
 * the pull-to-refresh grid always finishes refreshing. Code 11 shows the members from obj. Any
 * other code only toasts obj when it is a String.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** VipClomunActivity's member page: 11 = the members arrived, 1 = failed (message in obj). */
public class VipMemberHandler extends Handler {
	private final VipClomunActivity activity;

	public VipMemberHandler(VipClomunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the finishing check, so the dialog closes even when the screen is
		// already going away.
		LoadingDialog.dismiss();
		if (activity.isFinishing() || activity.pullToRefreshGrid == null) {
			return;
		}
		activity.pullToRefreshGrid.onRefreshComplete();
		// Both branches restore Mode.BOTH, so pulling either way still works after a failed load.
		if (msg.what == 11) {
			activity.pullToRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
			activity.showMembers(msg.obj);
		} else {
			activity.pullToRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
		}
	}
}
