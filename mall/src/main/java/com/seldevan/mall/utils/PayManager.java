/*
 * Starts payment for an order. Coin or balance payment opens ConfirmPayBillActivity with the
 * amount and a JSON bill, using request code 100; any other method hands the order number to
 * UnionPay's startPay.
 */
package com.seldevan.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldevan.mall.activitys.shop.ConfirmPayBillActivity;
import com.seldevan.mall.manager.bean.openshop.OrderInfo.OrderData;
import com.seldevan.mall.manager.bean.openshop.OrderInfo.PayMethods;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

/**
 * Pays an open-shop order by the chosen method: "gaobi" (platform coins / balance) opens ConfirmPayBillActivity
 * for result 100; anything else goes to UnionPay with the order number, whose answer comes back in
 * onActivityResult as "pay_result".
 */
public class PayManager {
	private final Activity activity;

	private PayManager(Activity activity) {
		this.activity = activity;
	}

	public static PayManager getInstance(Context c) {
		// The context must be an Activity, because the cast fails otherwise and both payment paths
		// start activities from it.
		return new PayManager((Activity) c);
	}

	public void gotoPay(String orderNo, OrderData data, PayMethods method) {
		// The type match ignores case, and a null type falls through to UnionPay.
		if ("gaobi".equalsIgnoreCase(method.type) || "balance".equalsIgnoreCase(method.type)) {
			String bill;
			try {
				bill = new JSONObject().put("orderNo", orderNo).put("amount", data.payAmount)
						.put("storesid", data.good.storesid).put("goodsid", data.good.goodsid).put("num", data.good.num).toString();
			} catch (Exception e) {
				// If building the bill fails, for example because data.good is null, an empty JSON
				// object is sent instead.
				bill = "{}";
			}
			activity.startActivityForResult(new Intent(activity, ConfirmPayBillActivity.class)
					.putExtra("totalMoney", data.payAmount).putExtra("bill", bill), 100);
		} else {
			UPPayAssistEx.startPay(activity, null, null, orderNo, "00");
		}
	}
}
