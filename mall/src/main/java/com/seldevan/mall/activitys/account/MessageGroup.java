/*
 * Holds a date label and the message items filed under it, in the order they were added.
 */
package com.seldevan.mall.activitys.account;

import com.seldevan.mall.manager.bean.MessageInfo.MessageItem;

import java.util.ArrayList;
import java.util.List;

/** The messages of one date. */
public class MessageGroup {
	public final String date;
	/**
	 * Duplicates are kept; removeItem drops only the first equal item, as ArrayList.remove(Object)
	 * does.
	 */
	final List<MessageItem> items = new ArrayList<MessageItem>();

	public MessageGroup(MessageListActivity activity, String date) {
		// A null date becomes an empty label, so date is never null.
		this.date = date == null ? "" : date;
	}

	public void addItem(MessageItem item) {
		items.add(item);
	}

	public void removeItem(MessageItem item) {
		items.remove(item);
	}

	public int getItemCount() {
		return items.size();
	}
}
