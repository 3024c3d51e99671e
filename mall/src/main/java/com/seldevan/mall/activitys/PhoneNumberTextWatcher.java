/*
 * Caps the typed conversion amount at the member's maximum points.
 */
package com.seldevan.mall.activitys;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the amount to convert within the points the member has. */
public class PhoneNumberTextWatcher implements TextWatcher {
	private final UnicomIntegralConvertActivity activity;

	public PhoneNumberTextWatcher(UnicomIntegralConvertActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		String max = activity.maxIntegral;
		// Only digit strings of up to 9 digits are compared, so parseInt cannot overflow. Empty,
		// non-numeric or longer text is left as typed.
		if (max == null || s.length() == 0 || !s.toString().matches("\\d{1,9}") || !max.matches("\\d{1,9}")) {
			return;
		}
		if (Integer.parseInt(s.toString()) > Integer.parseInt(max)) {
			// For example, with max "500", typing "800" becomes "500". The replace calls this
			// method again, and it stops because 500 is not greater than 500.
			s.replace(0, s.length(), max);
		}
	}
}
