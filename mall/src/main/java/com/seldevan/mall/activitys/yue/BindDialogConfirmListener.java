/*
 * Confirm handler of YDetailActivity's bind prompt: it closes the dialog and opens the screen
 * named "account.BindVipCardActivity" through IntentHelper.
 */
package com.seldevan.mall.activitys.yue;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.common.IntentHelper;

/** Bind a member card first (joining needs a member account). */
public class BindDialogConfirmListener implements ConfirmDialog.ConfirmClickListener {
	private final YDetailActivity activity;

	public BindDialogConfirmListener(YDetailActivity activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		// A null dialog is skipped, so only the launch happens.
		if (dialog != null) dialog.dismiss();
		IntentHelper.launchIntent(activity, IntentHelper.screen(activity, "account.BindVipCardActivity"));
	}
}
