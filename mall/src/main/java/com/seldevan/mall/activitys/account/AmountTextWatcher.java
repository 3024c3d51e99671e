/*
 * Each edit stores the trimmed text in the activity's inputAmount and rewrites tipText, so
 * inputAmount always mirrors the field.
 */
package com.seldevan.mall.activitys.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The points to convert: shows what they are worth (100 points = 1 yuan). */
public class AmountTextWatcher implements TextWatcher {
	private final UUPayAccoutListActivity activity;

	public AmountTextWatcher(UUPayAccoutListActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.inputAmount = s.toString().trim();
		// Accepts up to nine digits only, so parseInt cannot overflow, e.g. 250 shows 2.50.
		// Anything else, including empty text, clears the tip.
		if (activity.inputAmount.matches("\\d{1,9}")) {
			activity.tipText.setText(String.format("可兑换 %.2f 元", Integer.parseInt(activity.inputAmount) / 100f));
		} else {
			activity.tipText.setText("");
		}
	}
}
