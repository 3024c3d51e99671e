/*
 * Enables ConvertHBActivity's convert button once the field holds any non-blank text.
 */
package com.seldevan.mall.activitys.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The exchange button is enabled while a code is typed. */
public class ConvertHBAmountWatcher implements TextWatcher {
	private final ConvertHBActivity activity;

	public ConvertHBAmountWatcher(ConvertHBActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// The text is trimmed, so spaces alone leave the button disabled; no format check is made
		// here.
		activity.convertButton.setEnabled(s.toString().trim().length() > 0);
	}
}
