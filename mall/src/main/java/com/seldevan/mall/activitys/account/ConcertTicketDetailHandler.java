/*
 * Takes ConcertTicketDetailActivity's request result and either stores the ticket detail and
 * redraws it or shows the error text.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.ConcertticketDetail;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** 3: the ticket's detail is shown; 4: the request failed. */
public class ConcertTicketDetailHandler extends Handler {
	private final ConcertTicketDetailActivity activity;

	public ConcertTicketDetailHandler(ConcertTicketDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Both the code and the payload type must match. Anything else is silently ignored, and no
		// loading dialog is touched here.
		if (msg.what == 3 && msg.obj instanceof ConcertticketDetail) {
			activity.ticketDetail = ((ConcertticketDetail) msg.obj).data;
			activity.showDetail();
		} else if (msg.what == 4 && msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
