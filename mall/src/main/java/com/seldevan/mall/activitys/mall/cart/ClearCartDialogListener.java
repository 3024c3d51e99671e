/*
 * Hides the empty view, then sends one removal request with every product id the cart adapter
 * holds, joined by commas.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.view.View;

/** "清空购物车": removes every product of the cart (request 3 with all ids). */
public class ClearCartDialogListener implements View.OnClickListener {
	private final BagFragment fragment;

	public ClearCartDialogListener(BagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideEmptyView();
		if (fragment.cartGroupAdapter != null) {
			// The null third argument means no single row goes with this removal; with no adapter,
			// nothing is sent.
			fragment.requestData(3, fragment.cartGroupAdapter.allProductIds(), null);
		}
	}
}
