/*
 * Click listener that only forwards the tap to BarcodeActivity.submitBarcode; it holds no state of
 * its own.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

/** BarcodeActivity's submit button. */
public class BarcodeSubmitListener implements View.OnClickListener {
	private final BarcodeActivity activity;

	public BarcodeSubmitListener(BarcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitBarcode();
	}
}
