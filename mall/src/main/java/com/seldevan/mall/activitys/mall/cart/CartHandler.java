/*
 * Turns each result message into fragment state on the looper it was created with. It always
 * dismisses the loading dialog first, then stops if the fragment is detached. Otherwise it ends
 * any pull-to-refresh and, depending on the message code, stores or clears cartData before
 * refreshDisplay redraws.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.cart.CartBean;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** BagFragment's results: 7 a new cart (or {Response, row} after a removal), 6 error, -101 check/update
 * failed, 456 not logged in or token expired. */
public class CartHandler extends Handler {
	private final BagFragment fragment;

	public CartHandler(BagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the isAdded check so the dialog does not stay up after the fragment is
		// gone.
		LoadingDialog.dismiss();
		if (!fragment.isAdded()) {
			return;
		}
		if (fragment.refreshScrollView != null) {
			fragment.refreshScrollView.onRefreshComplete();
		}
		Object obj = msg.obj;
		switch (msg.what) {
		case 7:
			// After a removal, the new cart sits in the Response at index 0.
			if (obj instanceof Object[]) {
				obj = ((Response) ((Object[]) obj)[0]).obj;
			}
			if (obj instanceof CartBean) {
				fragment.cartData = (CartBean) obj;
				// Only a real CartBean marks the cart count as changed; any other object still
				// triggers a redraw, which uses the old cartData.
				CartCountManager.getInstance(fragment.getActivity()).setCartDataChange(true);
			}
			fragment.refreshDisplay();
			break;
		case 456:
			fragment.cartData = null;
			fragment.refreshDisplay();
			break;
		case 6:
			fragment.refreshDisplay();
			// fall through: the message is shown too
		default:
			if (obj instanceof String) {
				ToastUtil.show(fragment.getActivity(), (String) obj);
			}
			break;
		}
	}
}
