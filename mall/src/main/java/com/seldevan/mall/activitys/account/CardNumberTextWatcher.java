/*
 * Watches UUPayAuthenticationActivity's card field and recomputes inputValid on each edit.
 */
package com.seldevan.mall.activitys.account;

import android.text.Editable;
import android.text.TextWatcher;

/** A card number of 16 to 19 digits enables the check button. */
public class CardNumberTextWatcher implements TextWatcher {
	private final UUPayAuthenticationActivity activity;

	public CardNumberTextWatcher(UUPayAuthenticationActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Only trimmed text of 16 to 19 digits is valid, so inner spaces or letters fail;
		// updateSubmitButton is then called after every change.
		activity.inputValid = s.toString().trim().matches("\\d{16,19}");
		activity.updateSubmitButton();
	}
}
