/*
 * Holds the order chosen when the dialog was built. On confirmation it asks OrderDetailActivity
 * for request 6 with that order's id.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.manager.bean.order.OrderDataResult;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Receipt confirmed in the dialog: request 6 for the order. */
public class ConfirmReceiptListener implements ConfirmDialog.ConfirmClickListener {
	private final OrderDetailActivity activity;
	private final OrderDataResult order;

	public ConfirmReceiptListener(OrderDetailActivity activity, OrderDataResult order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		// A null dialog is tolerated; the request is made either way.
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.requestData(6, order.orderId);
	}
}
