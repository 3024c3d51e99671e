/*
 * Applies LifeServiceOrderDetailActivity's results. No loading dialog is touched here, and a
 * finishing screen ignores every message.
 */
package com.seldevan.mall.activitys.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.order.LifeServiceOrderDetailResult;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** LifeServiceOrderDetailActivity's results: 1 the order, 5 the refund asked (the order is read again and the list
 * told), 0 and 6 error texts. */
public class LifeServiceOrderDetailHandler extends Handler {
	private final LifeServiceOrderDetailActivity activity;

	public LifeServiceOrderDetailHandler(LifeServiceOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		// The order's data replaces detailData, and showDetail redraws the screen from it.
		if (msg.what == 1 && msg.obj instanceof LifeServiceOrderDetailResult) {
			activity.detailData = ((LifeServiceOrderDetailResult) msg.obj).data;
			activity.showDetail();
		} else if (msg.what == 5) {
			ToastUtil.show(activity, "退款申请已提交");
			// The result is set before the reload, so the calling list learns of the change even
			// if the user leaves before the reload returns.
			activity.setResult(Activity.RESULT_OK);
			// Reads the order again with the same "orderId" extra that opened the screen, so the
			// new refund state is shown.
			activity.requestData(1, activity.getIntent().getStringExtra("orderId"));
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
