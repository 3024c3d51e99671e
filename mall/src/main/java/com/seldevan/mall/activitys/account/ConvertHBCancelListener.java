/*
 * The cancel action of the post-exchange dialog. It only dismisses the dialog, leaving
 * ConvertHBActivity open with its state unchanged.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** After an exchange: stay to exchange another code. */
public class ConvertHBCancelListener implements ConfirmDialog.CancelClickListener {
	private final ConvertHBActivity activity;

	public ConvertHBCancelListener(ConvertHBActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
