/*
 * Handles YMainActivity's member info result on the main thread; results for a closing activity
 * are dropped, and any String message is shown as a toast.
 */
package com.seldevan.mall.activitys.yue;

import android.os.Handler;
import android.os.Message;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.user.UserInfoManager;

/** YMainActivity: 101 = the member info arrived (kept; the appointment opens), 102 = failed. */
public class MainHandler extends Handler {
	private final YMainActivity activity;

	public MainHandler(YMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) return;
		if (msg.what == 101 && msg.obj instanceof UserInfo) {
			// The info is saved before openAppointment runs, so the account data is current when
			// the appointment opens.
			UserInfoManager.getInstance(activity).setUserInfoData(((UserInfo) msg.obj).data);
			activity.openAppointment();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
