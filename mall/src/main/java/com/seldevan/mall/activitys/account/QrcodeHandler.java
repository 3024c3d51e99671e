/*
 * Delivers results to UserZxingActivity on the main thread: message 101 carrying a UserInfo with
 * data puts the member's mobile into the zxing_user_tel view, and any other message carrying a
 * String is toasted.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** UserZxingActivity's member info: 101 shows the member's phone under the code, 102 an error. */
public class QrcodeHandler extends Handler {
	private final UserZxingActivity activity;

	public QrcodeHandler(UserZxingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the screen began finishing are dropped.
		if (activity.isFinishing()) return;
		// A 101 whose payload is not a UserInfo with data falls through to the String check, so it
		// shows only if it is text.
		if (msg.what == 101 && msg.obj instanceof UserInfo && ((UserInfo) msg.obj).data != null)
			((TextView) activity.findViewById(R.id.zxing_user_tel)).setText(((UserInfo) msg.obj).data.mobile);
		else if (msg.obj instanceof String) ToastUtil.show(activity, (String) msg.obj);
	}
}
