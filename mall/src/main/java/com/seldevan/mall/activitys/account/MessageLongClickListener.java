/*
 * Long-press listener on the message list that looks up the pressed row's adapter item and, for a
 * MessageItem, asks the activity to confirm deleting it.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.MessageInfo.MessageItem;

/** A long press on a message offers to delete it. */
public class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
	private final MessageListActivity activity;

	public MessageLongClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MessageItem) {
			activity.showDeleteDialog((MessageItem) item);
			// Returning true consumes the press; rows whose item is not a MessageItem return false
			// and leave it unconsumed.
			return true;
		}
		return false;
	}
}
