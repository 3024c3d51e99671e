/*
 * The confirm action of the post-exchange dialog, which closes ConvertHBActivity.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** After an exchange: back to the caller with result 11 (the purse goes to the home tab). */
public class ConvertHBConfirmListener implements ConfirmDialog.ConfirmClickListener {
	private final ConvertHBActivity activity;

	public ConvertHBConfirmListener(ConvertHBActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The caller receives the custom result code 11, not RESULT_OK.
		activity.setResult(11);
		activity.finish();
	}
}
