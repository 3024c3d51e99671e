/*
 * Item listener for OrderDetailActivity's reason list; items must be the same array the dialog
 * shows, since the picked position indexes it.
 */
package com.seldevan.mall.activitys.account;

import android.content.DialogInterface;

import com.seldevan.mall.view.widget.dialog.ListDialog;

/** A cancel reason picked: the order is cancelled with it (request 5). */
public class CancelReasonListener implements ListDialog.OnDialogItemClickListener {
	private final OrderDetailActivity activity;
	private final String[] items;

	public CancelReasonListener(OrderDetailActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(DialogInterface dialog, int position) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Request 5 receives the reason text, then the order's id from orderData.
		activity.requestData(5, items[position], activity.orderData.orderId);
	}
}
