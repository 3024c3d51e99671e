/*
 * Marks the appeal's ID field as filled when its trimmed text has exactly 15 or 18 characters.
 */
package com.seldevan.mall.activitys.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The appeal's ID number: 15 or 18 characters. */
public class IdCardTextWatcher implements TextWatcher {
	private final AccountAppealActivity activity;

	public IdCardTextWatcher(AccountAppealActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		String t = s.toString().trim();
		// Only the length is checked; a 16-character entry, for example, counts as not filled.
		activity.idCardFilled = t.length() == 15 || t.length() == 18;
		// AccountAppealActivity combines this flag with its other fields.
		activity.updateSubmitButton();
	}
}
