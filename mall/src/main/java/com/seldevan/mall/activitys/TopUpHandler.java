/*
 * Sends the top-up screen its pay ways by message code.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.pay.PaymentsInfo;

/** The top-up pay ways from the server (107), or the built-in ones when the request fails (108). */
public class TopUpHandler extends Handler {
	private final GbTopUpActivity activity;

	public TopUpHandler(GbTopUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 107) {
			// An obj that is not a PaymentsInfo is passed as null, which gives the same result as
			// a failed request.
			activity.showPayments(msg.obj instanceof PaymentsInfo ? (PaymentsInfo) msg.obj : null);
		} else if (msg.what == 108) {
			activity.showPayments(null);
		}
	}
}
