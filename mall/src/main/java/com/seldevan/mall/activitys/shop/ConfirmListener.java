/*
 * Handles the confirm button of GoodsDetailOpenShopActivityB's dialog by closing it and opening
 * the card binding screen.
 */
package com.seldevan.mall.activitys.shop;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.common.IntentHelper;

/** "Yes" on the not-a-member question: opens binding a member card. */
public class ConfirmListener implements ConfirmDialog.ConfirmClickListener {
	private final GoodsDetailOpenShopActivityB activity;

	public ConfirmListener(GoodsDetailOpenShopActivityB activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
		// The target is looked up by the name account.BindVipCardActivity through
		// IntentHelper.screen instead of a class reference, and is then started through
		// launchIntent.
		IntentHelper.launchIntent(activity, IntentHelper.screen(activity, "account.BindVipCardActivity"));
	}
}
