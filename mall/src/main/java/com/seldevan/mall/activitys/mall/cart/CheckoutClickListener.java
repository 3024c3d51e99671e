/*
 * Scans the fragment's current cartData for any product marked selected. If none is, it shows a
 * toast; otherwise it starts the settle screen by class name.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.shop.Group;
import com.seldevan.mall.manager.bean.shop.Product;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** "去结算": with at least one selected product the checkout screen opens for the cart (buytype cart). */
public class CheckoutClickListener implements View.OnClickListener {
	private final BagFragment fragment;

	public CheckoutClickListener(BagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean any = false;
		// A missing cart, cart body or group list counts as nothing selected.
		if (fragment.cartData != null && fragment.cartData.cart != null && fragment.cartData.cart.groups != null) {
			for (Group g : fragment.cartData.cart.groups) {
				if (g.products != null) {
					for (Product p : g.products) {
						// The OR means one selected product in any group is enough.
						any |= p.selected;
					}
				}
			}
		}
		if (!any) {
			ToastUtil.show(fragment.getActivity(), R.string.cart_select_none);
			return;
		}
		Intent intent = new Intent();
		// The screen is named by a string, so that class must keep exactly this name; the extra
		// tells it the goods come from the cart.
		intent.setClassName(fragment.getActivity(), "com.seldevan.mall.activitys.mall.pay.SettleAccountsActivity");
		intent.putExtra("buytype", "cart");
		fragment.startActivity(intent);
	}
}
