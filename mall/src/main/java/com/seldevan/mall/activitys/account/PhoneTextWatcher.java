/*
 * Keeps AccountAppealActivity's nameFilled flag in step with the watched field and asks the
 * activity to re-evaluate its submit button after each edit.
 */
package com.seldevan.mall.activitys.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The appeal's name field must be filled. */
public class PhoneTextWatcher implements TextWatcher {
	private final AccountAppealActivity activity;

	public PhoneTextWatcher(AccountAppealActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Trimmed, so a field holding only spaces counts as empty.
		String t = s.toString().trim();
		activity.nameFilled = t.length() > 0;
		activity.updateSubmitButton();
	}
}
