/*
 * Cancel handler for YMainActivity's bind prompt: it dismisses the dialog when one is given and
 * does nothing else, so the user stays on the main screen.
 */
package com.seldevan.mall.activitys.yue;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Not now: only the dialog closes. */
public class MainBindCancelListener implements ConfirmDialog.CancelClickListener {
	private final YMainActivity activity;

	public MainBindCancelListener(YMainActivity activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
	}
}
