/*
 * Starts LoginActivity from the fragment with a plain intent on every tap, with no extras and no
 * request code.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.activitys.account.LoginActivity;

/** The cart without a (valid) login offers the login screen. */
public class LoginRequiredDialogListener implements View.OnClickListener {
	private final BagFragment fragment;

	public LoginRequiredDialogListener(BagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
	}
}
