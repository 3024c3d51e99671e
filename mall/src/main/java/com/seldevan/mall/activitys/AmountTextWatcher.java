/*
 * Trims the amount field after every edit so that at most two digits follow the decimal point.
 */
package com.seldevan.mall.activitys;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed amount to two decimals. */
public class AmountTextWatcher implements TextWatcher {
	private final OrderPayActivity activity;

	public AmountTextWatcher(OrderPayActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		int dot = s.toString().indexOf('.');
		// Example: in "12.345" the dot is at index 2 and the length is 6. Since 6 - 2 = 4 > 3,
		// characters from index 5 on are deleted, leaving "12.34". The delete calls this method
		// again, which then finds nothing to trim.
		if (dot >= 0 && s.length() - dot > 3) {
			s.delete(dot + 3, s.length());
		}
	}
}
