/*
 * Turns ShopDetailActivity's add-to-cart answers into feedback, ignoring them once the activity is
 * finishing.
 */
package com.seldevan.mall.activitys.mall.businessman;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** ShopDetailActivity's add-to-cart result: 4 = added, 5 = failed (message in obj). */
public class UiHandler extends Handler {
	private final ShopDetailActivity activity;

	public UiHandler(ShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) return;
		if (msg.what == 4) {
			// When loadingImage is set, the activity's onAnimationEnd runs instead. The toast and
			// the cart-changed flag are then left to that path.
			if (activity.loadingImage != null) {
				activity.onAnimationEnd();
			} else {
				ToastUtil.show(activity, R.string.add_cart_success);
				CartCountManager.getInstance(activity).setCartDataChange(true);
			}
		} else if (msg.what == 5 && msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
