/*
 * Keeps a reference to the top-up screen.
 */
package com.seldevan.mall.activitys;

/** The top-up screen's pay helper (the screen only makes it). */
public class TopUpPaymentHelper {
	final GbTopUpActivity activity;

	public TopUpPaymentHelper(GbTopUpActivity activity) {
		this.activity = activity;
	}
}
