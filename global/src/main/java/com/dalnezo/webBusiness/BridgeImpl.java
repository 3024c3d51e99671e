/*
 * Static handlers that take a WebView and a JSON parameter object and act on them natively.
 * jsBridgeShowCashier starts a payment through BbgPay.pay, and when it completes with a non-empty
 * callback URL it loads that URL back into the same WebView. jsBridgeNotifyResult and setTitle
 * turn their parameters into broadcasts limited to the app's own package.
 */
package com.dalnezo.webBusiness;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dalnezo.BbgPay;
import com.dalnezo.constant.PayResult;
import com.dalnezo.domain.BankParams;
import com.dalnezo.domain.ResultParams;
import com.dalnezo.inter.BBGPayInterface;
import com.dalnezo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeImpl implements IBridge {

	public static void jsBridgeShowCashier(final WebView webView,
                                           JSONObject param, Callback callback) {
		// optString and optLong fall back to an empty string and 0 when a key is absent, so a
		// missing orderAmt passes 0 as the amount.
		String bankNam = param.optString("bankName");
		long mountMoney = param.optLong("orderAmt");
		String siebelIds = param.optString("siebelId");
		String merOrderNo = param.optString("merOrderNo");
		String payOrderNo = param.optString("payOrderNo");
		// Strips the first character only when the value is longer than two characters: "M1234"
		// becomes "1234", while "AB" stays as it is.
		if (merOrderNo.length() > 2) {
			merOrderNo = merOrderNo.substring(1, merOrderNo.length());
		}

		if (payOrderNo.length() > 2) {
			payOrderNo = payOrderNo.substring(1, payOrderNo.length());
		}
		BbgPay.pay(webView.getContext(), new BankParams(bankNam, mountMoney,
				siebelIds, Utils.getIMEI(webView.getContext()), "1", merOrderNo,
				payOrderNo, 1, true), new BBGPayInterface() {
			@Override
			public void payComplete(ResultParams params, String callBackUrl) {
				if (!TextUtils.isEmpty(callBackUrl)) {
					webView.loadUrl(callBackUrl);
				}
			}
		});

	}

	public static void jsBridgeNotifyResult(WebView webView, JSONObject param,
                                            Callback callback) {
		try {
			ResultParams rt = new ResultParams();
			rt.payOrderNo = param.optString("payOrderNo");
			rt.bankName = param.optString("bankName");
			rt.orderAmt = param.optLong("orderAmt");
			rt.merOrderNo = param.optString("merOrderNo");
			rt.result = param.optString("result");
			rt.payTypeName = param.optString("payTypeName");
			rt.payType = param.optInt("payType");

			// Only the exact string success counts. A missing or differently cased result is
			// reported as failed.
			if (rt.result.equals("success")) {
				rt.payResult = PayResult.PAY_RESULT_SUCCESS;
			} else {
				rt.payResult = PayResult.PAY_RESULT_FAILED;
			}
			
			// 截取订单号
			if (rt.payOrderNo.length() > 1) {
				rt.payOrderNo = rt.payOrderNo.substring(1, rt.payOrderNo.length());
			}

			if (rt.merOrderNo.length() > 1) {
				rt.merOrderNo = rt.merOrderNo.substring(1, rt.merOrderNo.length());
			}
			
			
			Intent i = new Intent("com.dalnezo.result711");
			i.putExtra("result", rt);
			i.putExtra("h5ResultPage", false);
			// setPackage limits delivery to receivers inside this app's package.
			i.setPackage(webView.getContext().getPackageName());
			webView.getContext().sendBroadcast(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setTitle(WebView webView, JSONObject param, Callback callback) {
		Intent mBroadcastIntent = new Intent("com.dalnezo.result712");
		try {
			// getString throws when title is absent, so no broadcast is sent in that case.
			String title = param.getString("title");
			mBroadcastIntent.putExtra("title", title);
			mBroadcastIntent.setPackage(webView.getContext().getPackageName());
			webView.getContext().sendBroadcast(mBroadcastIntent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static JSONObject getJSONObject(int state, String paySuccess,
			JSONObject result) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", state);
			json.put("msg", paySuccess);
			// putOpt leaves out the result key when result is null. On a JSONException the method
			// returns null.
			json.putOpt("result", result);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
}
