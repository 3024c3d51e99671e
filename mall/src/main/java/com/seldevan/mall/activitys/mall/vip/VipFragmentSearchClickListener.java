/*
 * Opens SearchActivity from the fragment without the "is_search" extra that the results screen
 * sends.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.activitys.mall.product.SearchActivity;

/** The search box of the VIP home opens the search screen. */
public class VipFragmentSearchClickListener implements View.OnClickListener {
	private final VipFragment fragment;

	public VipFragmentSearchClickListener(VipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// fragment.getActivity() supplies the context, so the fragment must be attached when the
		// tap happens.
		fragment.startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
	}
}
