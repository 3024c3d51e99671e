/*
 * Handles the cancel button of the location-failed confirm dialog by only closing the dialog, so
 * the city already chosen stays in effect.
 */
package com.seldevan.mall;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Location failed and the user keeps the current city. */
public class LocationDialogCancelListener implements ConfirmDialog.CancelClickListener {
	private final FrameworkActivity activity;

	public LocationDialogCancelListener(FrameworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		// The null check lets the listener run safely when no dialog instance is passed in.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
