/*
 * Retry handler that hides the fragment's empty view, then loads the home data again.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.view.View;

/** Retry on the VIP home's load-error page: loads the home data again. */
public class VipFragmentLoginDialogListener implements View.OnClickListener {
	private final VipFragment fragment;

	public VipFragmentLoginDialogListener(VipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideEmptyView();
		fragment.loadHomeData();
	}
}
