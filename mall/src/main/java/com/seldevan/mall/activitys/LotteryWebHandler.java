/*
 * Closes the loading dialog for every reply. On 103 it stores the share text on the activity and
 * shares only if data came back; on 105 it reloads the lottery WebView so the page shows the state
 * after the share.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.yue.YShareMessageInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** LotteryWebActivity: 103 the share text (then shares it), 105 a draw added for the share (reloads the page);
 * 104/106 errors. */
public class LotteryWebHandler extends Handler {
	private final LotteryWebActivity activity;

	public LotteryWebHandler(LotteryWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) return;
		if (msg.what == 103 && msg.obj instanceof YShareMessageInfo) {
			activity.shareData = ((YShareMessageInfo) msg.obj).data;
			if (activity.shareData != null) activity.share();
		} else if (msg.what == 105) {
			((android.webkit.WebView) activity.findViewById(com.seldevan.mall.R.id.activity_lottery_web)).reload();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
