/*
 * Serves both goods detail activities from one handler by checking the type of the context it
 * holds. Code 10 hands obj to that screen's goods-info method and code 12 to its openConfirmOrder.
 * Any other code only toasts obj when it is a String.
 */
package com.seldevan.mall.activitys.shop;

import android.os.Handler;
import android.os.Message;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** Both goods detail screens (A and B): 10 = the goods arrived, 12 = buy-now gave an order to confirm; 11/13 = failed (message in obj). */
public class GoodsDetailHandler extends Handler {
	private final android.content.Context activity;

	public GoodsDetailHandler(android.content.Context activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The finishing check applies only when the context is an Activity; any other context
		// always goes on.
		if (activity instanceof android.app.Activity && ((android.app.Activity) activity).isFinishing()) return;
		if (msg.what == 10) {
			// Any context that is not a GoodsDetailOpenShopActivity is cast to
			// GoodsDetailOpenShopActivityB, so codes 10 and 12 require one of these two types.
			if (activity instanceof GoodsDetailOpenShopActivity) ((GoodsDetailOpenShopActivity) activity).handleGoodsInfo(msg.obj);
			else ((GoodsDetailOpenShopActivityB) activity).onGoodsInfoResult(msg.obj);
		} else if (msg.what == 12) {
			if (activity instanceof GoodsDetailOpenShopActivity) ((GoodsDetailOpenShopActivity) activity).openConfirmOrder(msg.obj);
			else ((GoodsDetailOpenShopActivityB) activity).openConfirmOrder(msg.obj);
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
