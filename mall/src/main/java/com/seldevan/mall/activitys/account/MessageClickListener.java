/*
 * Click listener that reads the MessageItem stored as the clicked view's tag and shows its content
 * in an alert dialog with one fixed button text.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

import com.seldevan.mall.manager.bean.MessageInfo.MessageItem;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** A message shows its whole text. */
public class MessageClickListener implements View.OnClickListener {
	private final MessageListActivity activity;

	public MessageClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A view without a MessageItem tag, including a null tag, is ignored.
		if (v.getTag() instanceof MessageItem) {
			MessageItem m = (MessageItem) v.getTag();
			ConfirmDialog.showAlert(activity, m.content, "确定", true, null);
		}
	}
}
