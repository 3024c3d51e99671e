/*
 * Recomputes the login screen's state each time the phone field changes. It writes the flags back
 * into LoginActivity and then asks it to refresh the login button.
 */
package com.seldevan.mall.activitys.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.seldevan.mall.utils.Utils;

/** The login phone field: a valid mobile number enables "get code" (unless counting down) and login. */
public class CategoryClickListener implements TextWatcher {
	private final LoginActivity activity;

	public CategoryClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		String phone = s.toString().trim();
		activity.phoneValid = Utils.isMobileNO(phone);
		// Any non-empty text sets hasHistory, which is one of the three flags updateLoginButton
		// needs.
		activity.hasHistory = phone.length() > 0;
		// While a resend countdown runs, the button stays disabled even for a valid number.
		activity.getCodeButton.setEnabled(activity.phoneValid && !activity.countingDown);
		// The clear button is only ever shown here, never hidden.
		if (activity.clearPhoneButton != null && phone.length() > 0) {
			activity.clearPhoneButton.setVisibility(View.VISIBLE);
		}
		activity.updateLoginButton();
	}
}
