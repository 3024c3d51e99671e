/*
 * Cancel handler that only dismisses the dialog, when one is given; no preference or message is
 * touched.
 */
package com.seldevan.mall;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Declining the city-switch prompt keeps the saved city. */
public class CitySwitchCancelListener implements ConfirmDialog.CancelClickListener {
	private final FrameworkActivity activity;

	public CitySwitchCancelListener(FrameworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
