/*
 * Delivers message-list request results to MessageListActivity on the handler's thread. Page
 * results go to handleMessages with a flag that says whether to append, a delete result removes
 * the pending item, and any other code toasts its text.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.MessageInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** MessageListActivity's results: 1 the first page, 2 one more page, 3 deleted; 0/4 errors. */
public class MessageHandler extends Handler {
	private final MessageListActivity activity;

	public MessageHandler(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Closed before the finishing check, so the loading dialog ends even when the screen is
		// going away.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
		case 2:
			// A wrong or missing obj is passed as null; code 2 sets the append flag and code 1
			// clears it.
			activity.handleMessages(msg.obj instanceof MessageInfo ? (MessageInfo) msg.obj : null, msg.what == 2);
			break;
		case 3:
			activity.removeDeletedItem();
			break;
		default:
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
