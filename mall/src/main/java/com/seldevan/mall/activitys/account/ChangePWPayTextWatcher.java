/*
 * One watcher is shared by the form's three fields. Whichever field changed, it rereads all three,
 * so the clear buttons and the submit state always match the current text.
 */
package com.seldevan.mall.activitys.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows each field's clear button while it has text; submit needs a code (once requested) and both passwords. */
public class ChangePWPayTextWatcher implements TextWatcher {
	private final ChangePWPayActivity activity;

	public ChangePWPayTextWatcher(ChangePWPayActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		boolean sms = activity.smsCodeEdit.getText().length() > 0;
		boolean pwd = activity.newPwdEdit.getText().length() > 0;
		boolean confirm = activity.confirmPwdEdit.getText().length() > 0;
		activity.clearSmsButton.setVisibility(sms ? View.VISIBLE : View.GONE);
		activity.clearNewPwdButton.setVisibility(pwd ? View.VISIBLE : View.GONE);
		activity.clearConfirmButton.setVisibility(confirm ? View.VISIBLE : View.GONE);
		// Until a code is requested, the SMS field is not required; after that, all three fields
		// must be filled. Example: codeRequested false, both passwords typed and no code gives
		// enabled.
		activity.submitButton.setEnabled((sms || !activity.codeRequested) && pwd && confirm);
	}
}
