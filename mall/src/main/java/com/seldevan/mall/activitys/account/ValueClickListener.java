/*
 * Sets LoginActivity's codeValid after each edit of the watched field, true when the trimmed text
 * has four or more characters, then asks the activity to refresh its login button.
 */
package com.seldevan.mall.activitys.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The login SMS-code field: four or more digits make the code usable. */
public class ValueClickListener implements TextWatcher {
	private final LoginActivity activity;

	public ValueClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.codeValid = s.toString().trim().length() >= 4;
		activity.updateLoginButton();
	}
}
