/*
 * Handles the shake dialog's left button by only dismissing the dialog and leaving the next step
 * to the dismiss listener.
 */
package com.seldevan.mall.activitys.shake;

import android.view.View;

import com.seldevan.mall.activitys.shake.util.EffectDialogBuilder;

/** Left button ("shake again" / "cancel"): closes the dialog; its dismiss re-arms the sensor. */
public class ShakeDialogLeftListener implements View.OnClickListener {
	private final EffectDialogBuilder builder;

	public ShakeDialogLeftListener(ShakeMainActivity activity, EffectDialogBuilder builder) {
		this.builder = builder;
	}

	public void onClick(View v) {
		// Restarting the sensor depends on a dismiss listener being set on the same builder.
		builder.dismiss();
	}
}
