/*
 * Handles a pick in the refund reason list: the dialog closes, and the picked reason text and the
 * shown order's number go to LifeServiceOrderDetailActivity as request 4.
 */
package com.seldevan.mall.activitys.account;

import android.content.DialogInterface;

import com.seldevan.mall.view.widget.dialog.ListDialog;

/** A refund reason picked: the refund of the shown order is asked for (request 4: reason, order no.). */
public class RefundReasonClickListener implements ListDialog.OnDialogItemClickListener {
	private final LifeServiceOrderDetailActivity activity;
	private final String[] reasons;

	public RefundReasonClickListener(LifeServiceOrderDetailActivity activity, String[] reasons) {
		this.activity = activity;
		this.reasons = reasons;
	}

	public void onItemClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Nothing is sent when no order detail is loaded or the index lies outside reasons, so the
		// array is never indexed out of range.
		if (activity.detailData != null && which >= 0 && which < reasons.length) {
			activity.requestData(4, reasons[which], activity.detailData.orderNo);
		}
	}
}
