/*
 * The confirm action for deleting one message from MessageListActivity.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.manager.bean.MessageInfo.MessageItem;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Deleting a message confirmed: request 2 with the list's type and the message id. */
public class DeleteConfirmListener implements ConfirmDialog.ConfirmClickListener {
	private final MessageListActivity activity;
	private final MessageItem item;

	public DeleteConfirmListener(MessageListActivity activity, MessageItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The list's type goes as an Integer together with the message id captured when the dialog
		// was built.
		activity.requestData(2, Integer.valueOf(activity.type), item.id);
	}
}
