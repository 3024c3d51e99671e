/*
 * Only closes the dialog; the activity given to the constructor is not kept, and a null dialog is
 * ignored.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Cancels the exchange: the dialog closes, the checkout stays. */
public class ConfirmCancelListener implements ConfirmDialog.CancelClickListener {
	public ConfirmCancelListener(IntegralSettleAccountsActivity activity) {
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
	}
}
