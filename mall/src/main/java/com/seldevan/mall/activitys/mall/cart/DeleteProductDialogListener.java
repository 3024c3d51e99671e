/*
 * Runs when the removal is confirmed: it closes the dialog and asks the fragment to remove this
 * product by id.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.app.Dialog;

import com.seldevan.mall.manager.bean.shop.Product;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Confirms removing one product: request 3 with its id and its row. */
public class DeleteProductDialogListener implements ConfirmDialog.ConfirmClickListener {
	private final BagFragment fragment;
	/**
	 * Expected as {Product, row View}; only the element at index 1 is read.
	 */
	private final Object[] params;
	private final Product product;

	public DeleteProductDialogListener(BagFragment fragment, Object[] params, Product product) {
		this.fragment = fragment;
		this.params = params;
		this.product = product;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// If params has only one element, null is sent instead of a row.
		fragment.requestData(3, product.productId, params.length > 1 ? params[1] : null);
	}
}
