/*
 * Dispatches the goods checkout's server replies on the main thread to SettleAccountsActivity's
 * fields and refresh methods. Settlement replies replace settleData and redraw the order. A price
 * reply only rewrites the pay amount text. Created order numbers go to PayActivity together with
 * that text and the payment code, and checkout is closed. Coupon replies are cached per shop under
 * currentShopId.
 */
package com.seldevan.mall.activitys.mall.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.activitys.account.PayActivity;
import com.seldevan.mall.manager.bean.OrderNumberInfo;
import com.seldevan.mall.manager.bean.OrderPriceInfo;
import com.seldevan.mall.manager.bean.SettleOrderInfo;
import com.seldevan.mall.manager.bean.ShopCouponInfo;
import com.seldevan.mall.utils.AmountUtils;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * SettleAccountsActivity's results: 1/16 a settlement (shown), 3 new prices of a delivery change, 9 the created
 * order numbers (on to pay), 12 a shop's coupons, 14 payments; 11, 6, 2, 4, 8, 13, 15 carry an error text.
 */
public class ResponseHandler extends Handler {
	private final SettleAccountsActivity a;

	public ResponseHandler(SettleAccountsActivity activity) {
		this.a = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (a.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
		case 16:
			if (msg.obj instanceof SettleOrderInfo && ((SettleOrderInfo) msg.obj).data != null) {
				a.settleData = ((SettleOrderInfo) msg.obj).data;
				a.refreshOrder();
			}
			break;
		case 3:
			if (msg.obj instanceof OrderPriceInfo && ((OrderPriceInfo) msg.obj).data != null) {
				// payAmount goes through AmountUtils.changeF2Y and is shown after a ￥ sign; case 9
				// later reads this same text back.
				a.payAmountView.setText("￥" + AmountUtils.changeF2Y(((OrderPriceInfo) msg.obj).data.payAmount));
			}
			break;
		case 9:
			if (msg.obj instanceof OrderNumberInfo && ((OrderNumberInfo) msg.obj).data != null) {
				Intent intent = new Intent(a, PayActivity.class);
				intent.putStringArrayListExtra("ORDER_ID", ((OrderNumberInfo) msg.obj).data);
				// The total sent on is the displayed text, ￥ sign included, not a number.
				intent.putExtra("total_amount", a.payAmountView.getText().toString());
				intent.putExtra("payment", a.paymentCode);
				a.startActivity(intent);
				a.finish();
			}
			break;
		case 12:
			// currentShopId must be set before the coupon request goes out; when it is null the
			// reply is dropped.
			if (msg.obj instanceof ShopCouponInfo && a.currentShopId != null) {
				a.shopCoupons.put(a.currentShopId, (ShopCouponInfo) msg.obj);
				a.selectShopCoupon(a.currentShopId);
			}
			break;
		case 14:
			// Payment replies get no handling and no toast here.
			break;
		default:
			// Null, non-String and empty texts are not toasted.
			if (msg.obj instanceof String && ((String) msg.obj).length() > 0) {
				ToastUtil.show(a, (String) msg.obj);
			}
			break;
		}
	}
}
