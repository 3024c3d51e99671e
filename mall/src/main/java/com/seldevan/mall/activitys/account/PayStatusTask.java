/*
 * Runs a payment query off the main thread for the order shown in OrderDetailActivity, then
 * reloads that order on the main thread if the reply says it is paid. The background part reads
 * orderData from the activity, so orderData must be set before execute is called.
 */
package com.seldevan.mall.activitys.account;

import android.os.AsyncTask;

import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.PayService;

import org.json.JSONObject;

/** For an unpaid order: asks the pay service whether it has been paid meanwhile; if so the order is reloaded. */
public class PayStatusTask extends AsyncTask<Void, Void, Boolean> {
	private final OrderDetailActivity activity;

	public PayStatusTask(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			Response r = new PayService().doPay(activity.orderData.orderId, activity.orderData.payment);
			// The result is true only when the call succeeded, carried a body, and that body
			// parses as a JSON object whose "paid" is true; a missing key reads as false.
			return r.isSuccess && r.obj != null && new JSONObject(r.obj.toString()).optBoolean("paid");
		} catch (Exception e) {
			// Any failure, parsing included, counts as not paid, so nothing is reloaded.
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean paid) {
		// Skips the reload when the screen is already finishing by the time the reply arrives.
		if (paid && !activity.isFinishing()) {
			// Request 1 with the order id reloads the same order.
			activity.requestData(1, activity.orderData.orderId);
		}
	}
}
