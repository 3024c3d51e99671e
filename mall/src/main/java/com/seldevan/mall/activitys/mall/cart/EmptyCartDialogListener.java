/*
 * Takes the user from the empty cart to the mall, either inside the current framework activity or
 * by starting a new one.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.FrameworkActivity;

/** "去逛逛" on the empty cart: goes to the mall tab. */
public class EmptyCartDialogListener implements View.OnClickListener {
	private final BagFragment fragment;

	public EmptyCartDialogListener(BagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Inside FrameworkActivity only the tab changes, to index 1.
		if (fragment.getActivity() instanceof FrameworkActivity) {
			((FrameworkActivity) fragment.getActivity()).switchTab(1);
		} else if (fragment.getActivity() != null) {
			// Anywhere else, a new FrameworkActivity is started with action 331 and the current
			// activity is finished; with no activity, nothing happens.
			Intent intent = new Intent(fragment.getActivity(), FrameworkActivity.class);
			intent.putExtra("action", 331);
			fragment.startActivity(intent);
			fragment.getActivity().finish();
		}
	}
}
