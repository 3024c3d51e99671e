/*
 * Handles the shake dialog's right button. The noCount flag, fixed at construction, chooses
 * between logging in and sharing.
 */
package com.seldevan.mall.activitys.shake;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.shake.util.EffectDialogBuilder;

/** Right button: "log in" when no shakes are left (the count reloads on return), else "share". */
public class ShakeDialogRightListener implements View.OnClickListener {
	private final ShakeMainActivity a;
	private final EffectDialogBuilder builder;
	private final boolean noCount;

	public ShakeDialogRightListener(ShakeMainActivity activity, EffectDialogBuilder builder, boolean isShowNoCount) {
		a = activity;
		this.builder = builder;
		noCount = isShowNoCount;
	}

	public void onClick(View v) {
		// Dismissing first also runs the dialog's dismiss listener before login or sharing begins.
		builder.dismiss();
		if (noCount) {
			// Request code 1 lets ShakeMainActivity tell a return from login apart from the rules
			// page, which uses code 0.
			a.startActivityForResult(new Intent(a, LoginActivity.class), 1);
		} else {
			a.share();
		}
	}
}
