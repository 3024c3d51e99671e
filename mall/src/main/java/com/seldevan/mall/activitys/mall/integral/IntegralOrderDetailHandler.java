/*
 * Receives the order-detail result on the main thread and closes the loading dialog. It then
 * either stores the order data on the activity and renders it, or toasts an error text.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.middle.integral.IntegralOrderDetailInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** IntegralOrderDetailActivity's order: 1 fills the screen, anything else shows the error. */
public class IntegralOrderDetailHandler extends Handler {
	private final IntegralOrderDetailActivity activity;

	public IntegralOrderDetailHandler(IntegralOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the finishing check, so the dialog closes even when the screen is going
		// away.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) return;
		// A what of 1 without data falls to the error branch, which only toasts a String obj, so
		// nothing is shown.
		if (msg.what == 1 && msg.obj instanceof IntegralOrderDetailInfo && ((IntegralOrderDetailInfo) msg.obj).data != null) {
			activity.orderDetailData = ((IntegralOrderDetailInfo) msg.obj).data;
			activity.showOrderDetail();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
