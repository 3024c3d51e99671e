/*
 * Sets AccountAppealActivity's codeRequested flag from the watched field after each edit: true
 * once the trimmed text has four or more characters. The activity then re-evaluates its submit
 * button.
 */
package com.seldevan.mall.activitys.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The appeal's SMS code: four or more digits. */
public class SmsCodeTextWatcher implements TextWatcher {
	private final AccountAppealActivity activity;

	public SmsCodeTextWatcher(AccountAppealActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		String t = s.toString().trim();
		// Only the length is checked; for example "12 34" trims to five characters and counts.
		activity.codeRequested = t.length() >= 4;
		activity.updateSubmitButton();
	}
}
