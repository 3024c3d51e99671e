/*
 * Cancel action for MessageListActivity's delete confirmation. It closes the dialog, tolerating
 * null, and sends nothing, so the message list is unchanged.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Deleting a message declined. */
public class CancelDeleteListener implements ConfirmDialog.CancelClickListener {
	private final MessageListActivity activity;

	public CancelDeleteListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
