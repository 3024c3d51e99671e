/*
 * Opens an empty NewAddressActivity from the address manager with request code 100, the same code
 * the list's edit action uses.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.view.View;

/** The title's add button opens a new address. */
public class AddAddressAction implements View.OnClickListener {
	private final AddressManagerActivity activity;

	public AddAddressAction(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, NewAddressActivity.class), 100);
	}
}
