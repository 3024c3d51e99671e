/*
 * Closes the loading dialog for every reply, then routes the invite screen's results. A successful
 * bind also closes the input dialog before the invite info is redrawn.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** InviteFriendActivity: 1 bound (the member's own code now), 2 the code info, 3 the share text; 11-13 errors. */
public class InviteFriendHandler extends Handler {
	private final InviteFriendActivity activity;

	public InviteFriendHandler(InviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) return;
		switch (msg.what) {
		case 1:
			if (activity.dialog != null) activity.dialog.dismiss();
			activity.showInviteInfo(msg);
			break;
		case 2:
			activity.showInviteInfo(msg);
			break;
		case 3:
			activity.showShare(msg.obj);
			break;
		default:
			// For code 12, a new message with the same code and no payload goes to showInviteInfo.
			// showInviteInfo sees only the code, and the error text is toasted separately.
			if (msg.what == 12) activity.showInviteInfo(Message.obtain(this, 12));
			if (msg.obj instanceof String) ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
