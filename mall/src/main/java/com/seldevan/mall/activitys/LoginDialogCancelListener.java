/*
 * Cancel button of the web page's login dialog: it closes the dialog and then finishes the
 * WebActivity, returning to the previous screen.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Declining the page's login request leaves the page. */
public class LoginDialogCancelListener implements ConfirmDialog.CancelClickListener {
	private final WebActivity activity;

	public LoginDialogCancelListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.finish();
	}
}
