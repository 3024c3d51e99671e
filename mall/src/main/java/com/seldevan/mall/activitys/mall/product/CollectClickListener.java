/*
 * Sends a user who is not logged in to LoginActivity instead of changing favourites. Otherwise it
 * sends request 14 when the goods are collected and 13 when they are not.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/** The collect tab adds the goods to, or removes them from, the favourites (requests 13/14). */
public class CollectClickListener implements View.OnClickListener {
	private final ProductDetailActivity activity;

	public CollectClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!com.seldevan.mall.manager.user.UserInfoManager.getInstance(activity).isLogin()) {
			activity.startActivity(new Intent(activity, com.seldevan.mall.activitys.account.LoginActivity.class));
			return;
		}
		// collected is not changed here; DetailDataHandler sets it from the 6 or 1006 reply.
		activity.requestWithoutArgs(activity.collected ? 14 : 13);
	}
}
