/*
 * Handles GoodsDetailOpenShopActivity's bind-card dialog by only dismissing it, without opening
 * anything.
 */
package com.seldevan.mall.activitys.shop;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** "Cancel" on the bind-card question: only the dialog closes. */
public class GoodsDetailBindCancelListener implements ConfirmDialog.ConfirmClickListener {
	private final GoodsDetailOpenShopActivity activity;

	public GoodsDetailBindCancelListener(GoodsDetailOpenShopActivity activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		// A null dialog is skipped.
		if (dialog != null) dialog.dismiss();
	}
}
