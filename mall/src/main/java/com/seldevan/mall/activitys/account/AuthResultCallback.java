/*
 * Confirm action shown after a successful card check.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;
import android.content.Intent;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** The card is verified: the card list opens (reloaded) and this screen closes. */
public class AuthResultCallback implements ConfirmDialog.ConfirmClickListener {
	private final UUPayAuthenticationActivity activity;

	public AuthResultCallback(UUPayAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// CLEAR_TOP with SINGLE_TOP brings an existing card list to the front and closes the
		// screens above it, instead of stacking a second copy; this activity then finishes itself.
		activity.startActivity(new Intent(activity, UUPayAccoutListActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}
}
