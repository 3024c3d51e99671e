package com.seldevan.mall.activitys.mall.pay;

/** The 商务卡 pay page's client (see BankPayViewClient). */
public class SWKWebViewClient extends BankPayViewClient {
	public SWKWebViewClient(android.app.Activity activity) {
		super(activity);
	}
}
