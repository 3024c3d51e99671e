/*
 * Routes ConfirmPayBillActivity's balance and payment answers. A Response in obj is first
 * unwrapped to its inner obj, so codes 10 and 12 accept either form.
 */
package com.seldevan.mall.activitys.shop;

import android.os.Handler;
import android.os.Message;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.GbBalanceInfo;

/** ConfirmPayBillActivity: 10 = the balances arrived (the Response), 12 = paid; 11/13 = failed. */
public class PayBillHandler extends Handler {
	private final ConfirmPayBillActivity activity;

	public PayBillHandler(ConfirmPayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) return;
		Object o = msg.obj instanceof Response ? ((Response) msg.obj).obj : msg.obj;
		// Code 10 is used only when the unwrapped value is a GbBalanceInfo; otherwise it falls to
		// the error branch.
		if (msg.what == 10 && o instanceof GbBalanceInfo) {
			activity.balanceInfo = (GbBalanceInfo) o;
			activity.showBalances();
		} else if (msg.what == 12) {
			activity.onPaySuccess(o);
		} else {
			// A Response's errorMessage comes first, then a plain String; any other value shows no
			// toast.
			String m = msg.obj instanceof Response ? ((Response) msg.obj).errorMessage : o instanceof String ? (String) o : null;
			if (m != null) ToastUtil.show(activity, m);
		}
	}
}
