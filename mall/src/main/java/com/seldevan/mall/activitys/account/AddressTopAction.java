/*
 * Works like the title's add button: it opens an empty NewAddressActivity with request code 100,
 * so an address saved from the empty page comes back under that code.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.view.View;

/** The empty page's button opens a new address. */
public class AddressTopAction implements View.OnClickListener {
	private final AddressManagerActivity activity;

	public AddressTopAction(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, NewAddressActivity.class), 100);
	}
}
