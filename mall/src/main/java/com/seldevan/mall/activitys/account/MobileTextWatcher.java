/*
 * Watches the appeal form's mobile field and, after every edit, recomputes whether the trimmed
 * text passes the mobile check, then refreshes the submit button.
 */
package com.seldevan.mall.activitys.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The appeal's new mobile number must be a valid one. */
public class MobileTextWatcher implements TextWatcher {
	private final AccountAppealActivity activity;

	public MobileTextWatcher(AccountAppealActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Trimmed first, so surrounding spaces are not part of the checked text.
		String t = s.toString().trim();
		activity.mobileFilled = com.seldevan.mall.utils.Utils.isMobileNO(t);
		// Runs after each change, so the button follows the field's current state.
		activity.updateSubmitButton();
	}
}
