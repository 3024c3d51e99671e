/*
 * Applies TicketActivity's results on the main thread. A receipts reply replaces ticketData and
 * redraws, a taken award toasts and asks for the list again with request 0, and failures toast a
 * String payload.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.TicketDataInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** 1/2: the receipts arrived or failed; 3/4: the award was taken (the list is asked again) or refused. */
public class TicketHandler extends Handler {
	private final TicketActivity activity;

	public TicketHandler(TicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A payload of any other type is stored as null.
			activity.ticketData = msg.obj instanceof TicketDataInfo ? (TicketDataInfo) msg.obj : null;
			activity.showTickets();
			break;
		case 3:
			ToastUtil.show(activity, "领取成功");
			activity.requestWithoutArgs(0);
			break;
		case 2:
		case 4:
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			if (msg.what == 2) {
				// Only a list failure redraws; a refused award leaves the list as it is.
				activity.showTickets();
			}
			break;
		default:
			break;
		}
	}
}
