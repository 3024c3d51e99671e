/*
 * Maps each dialog effect to a framework animation resource that EffectDialogBuilder.show plays on
 * the dialog's view; Newspager and Fadein both use fade_in.
 */
package com.seldevan.mall.activitys.shake.effects;

/** How the shake result dialog appears. */
public enum Effectstype {
	Newspager(android.R.anim.fade_in), Fadein(android.R.anim.fade_in), Slidetop(android.R.anim.slide_in_left);

	public final int animation;

	Effectstype(int animation) {
		this.animation = animation;
	}
}
