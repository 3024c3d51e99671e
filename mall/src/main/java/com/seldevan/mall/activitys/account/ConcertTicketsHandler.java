/*
 * Feeds ConcertTicketsActivity's list: a new response replaces ticketListData as a whole, and the
 * adapter rereads it.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.ConcertticketListData;

/** 3: a page of tickets; 4: the list reloaded with more; 2: the request failed. */
public class ConcertTicketsHandler extends Handler {
	private final ConcertTicketsActivity activity;

	public ConcertTicketsHandler(ConcertTicketsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if ((msg.what == 3 || msg.what == 4) && msg.obj instanceof ConcertticketListData) {
			activity.ticketListData = (ConcertticketListData) msg.obj;
			activity.ticketAdapter.notifyDataSetChanged();
		}
		// Failure (2) changes no data but still refreshes the list state, as 3 and 4 do; other
		// codes are ignored.
		if (msg.what >= 2 && msg.what <= 4) {
			activity.updateListState();
		}
	}
}
