/*
 * Delivers AppointmentActivity's background results on the main thread: a join result opens the
 * result page, member info is saved, and any other String is shown as a toast.
 */
package com.seldevan.mall.activitys.yue;

import android.os.Handler;
import android.os.Message;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.manager.bean.yue.YJoinResult;

/** AppointmentActivity: 1 = joined (the result page opens), 101 = member info; 2/102 = failed. */
public class AppointmentHandler extends Handler {
	private final AppointmentActivity activity;

	public AppointmentHandler(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive for a closing activity are dropped.
		if (activity.isFinishing()) return;
		if (msg.what == 1 && msg.obj instanceof YJoinResult) {
			activity.openResultPage((YJoinResult) msg.obj);
		} else if (msg.what == 101 && msg.obj instanceof UserInfo) {
			// Only the info's data part is stored in UserInfoManager; nothing on the screen
			// changes.
			UserInfoManager.getInstance(activity).setUserInfoData(((UserInfo) msg.obj).data);
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
