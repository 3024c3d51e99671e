/*
 * Reuses CinemaPageChangeListener with LifePayActivity's selectTab as its callback.
 */
package com.seldevan.mall.activitys.life;

/** Tells LifePayActivity's pages which one is shown. */
public class PayPageChangeListener extends CinemaPageChangeListener {
	public PayPageChangeListener(LifePayActivity activity) {
		super(activity::selectTab);
	}
}
