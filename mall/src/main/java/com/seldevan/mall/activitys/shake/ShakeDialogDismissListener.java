/*
 * Re-arms shake detection whenever the result dialog is dismissed, whichever button closed it.
 */
package com.seldevan.mall.activitys.shake;

import android.content.DialogInterface;

import com.seldevan.mall.activitys.shake.util.EffectDialogBuilder;

/** The dialog closed: ready for the next shake. */
public class ShakeDialogDismissListener implements DialogInterface.OnDismissListener {
	private final ShakeMainActivity a;

	public ShakeDialogDismissListener(ShakeMainActivity activity, EffectDialogBuilder builder) {
		a = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		// The sensor is not re-armed while the activity is finishing.
		if (!a.isFinishing()) {
			a.startSensor();
		}
	}
}
