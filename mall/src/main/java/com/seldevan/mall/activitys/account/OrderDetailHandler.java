/*
 * Applies OrderDetailActivity's results on the handler's thread. A loaded order is stored and
 * shown, and its cancel reasons are fetched once, on the first load, then kept as an array of
 * their texts. Cancelling or confirming receipt marks the result OK for the caller and reloads the
 * order by its id; that reply comes back here as case 1.
 */
package com.seldevan.mall.activitys.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.OrderCancelReasonInfo;
import com.seldevan.mall.manager.bean.order.OrderDetailResult;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** OrderDetailActivity's results: 1 the order (shown; its cancel reasons are asked next), 4 the cancel reasons,
 * 5 cancelled and 7 receipt confirmed (the order is reloaded, the list told); 6 and 0 carry an error text. */
public class OrderDetailHandler extends Handler {
	private final OrderDetailActivity a;

	public OrderDetailHandler(OrderDetailActivity activity) {
		this.a = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (a.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			if (msg.obj instanceof OrderDetailResult && ((OrderDetailResult) msg.obj).data != null) {
				a.orderData = ((OrderDetailResult) msg.obj).data;
				a.showOrderDetail();
				// cancelReasonItems stays null until case 4 fills it, so reloads after 5 or 7 do
				// not ask for the reasons again.
				if (a.cancelReasonItems == null) {
					a.requestData(2);
				}
			}
			break;
		case 4:
			if (msg.obj instanceof OrderCancelReasonInfo && ((OrderCancelReasonInfo) msg.obj).data != null) {
				a.cancelReason = (OrderCancelReasonInfo) msg.obj;
				// Copies each reason text in order, so three reasons give a three-element array; a
				// result without data leaves the old reasons in place.
				a.cancelReasonItems = new String[a.cancelReason.data.size()];
				for (int i = 0; i < a.cancelReasonItems.length; i++) {
					a.cancelReasonItems[i] = a.cancelReason.data.get(i).reason;
				}
			}
			break;
		case 5:
		case 7:
			// Set before the reload, so the caller sees OK even if the reload fails.
			a.setResult(Activity.RESULT_OK);
			if (a.orderData != null) {
				a.requestData(1, a.orderData.orderId);
			}
			break;
		default:
			// Empty texts are not toasted.
			if (msg.obj instanceof String && ((String) msg.obj).length() > 0) {
				ToastUtil.show(a, (String) msg.obj);
			}
			break;
		}
	}
}
