/*
 * Handles the cancel button of GoodsDetailOpenShopActivityB's confirm dialog by closing the dialog
 * and starting nothing else.
 */
package com.seldevan.mall.activitys.shop;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** "Cancel" on the not-a-member question: only the dialog closes. */
public class CancelListener implements ConfirmDialog.CancelClickListener {
	private final GoodsDetailOpenShopActivityB activity;

	public CancelListener(GoodsDetailOpenShopActivityB activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		// A null dialog is accepted and simply leaves nothing to close.
		if (dialog != null) dialog.dismiss();
	}
}
