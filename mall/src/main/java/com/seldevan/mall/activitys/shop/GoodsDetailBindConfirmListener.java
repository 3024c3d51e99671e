/*
 * Dismisses GoodsDetailOpenShopActivity's bind-card dialog and opens the card binding screen,
 * which is looked up by name.
 */
package com.seldevan.mall.activitys.shop;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.common.IntentHelper;

/** "Bind now": opens binding a member card (buying needs a member account). */
public class GoodsDetailBindConfirmListener implements ConfirmDialog.CancelClickListener {
	private final GoodsDetailOpenShopActivity activity;

	public GoodsDetailBindConfirmListener(GoodsDetailOpenShopActivity activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
		// Uses the same launch path as ConfirmListener: IntentHelper.screen resolves
		// account.BindVipCardActivity and launchIntent starts it.
		IntentHelper.launchIntent(activity, IntentHelper.screen(activity, "account.BindVipCardActivity"));
	}
}
