/*
 * Closes the dialog and sends request 2. The request carries the activity's goods, store, quantity
 * and delivery mode, the receiver fields captured at construction and the static payIntegral.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Confirms a points exchange: orders the gift (paid in points) for the receiver at the address. */
public class ConfirmDialogListener implements ConfirmDialog.ConfirmClickListener {
	private final IntegralSettleAccountsActivity activity;
	private final String receiver, tel, addr;

	public ConfirmDialogListener(IntegralSettleAccountsActivity activity, String receiver, String tel, String addr) {
		this.activity = activity;
		this.receiver = receiver;
		this.tel = tel;
		this.addr = addr;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
		// The address is trimmed, and null becomes empty; the two trailing empty strings are
		// passed as they are.
		activity.requestData(2, activity.mGoodId, activity.mStoreId, receiver, tel, addr == null ? "" : addr.trim(),
				String.valueOf(activity.mDistributtype), activity.mNum, String.valueOf(IntegralSettleAccountsActivity.payIntegral),
				"", "");
	}
}
