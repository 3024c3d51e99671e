package com.seldevan.mall.activitys.mall.pay;

/** The 民生银行 pay page's client (see BankPayViewClient). */
public class CMBCWebViewClient extends BankPayViewClient {
	public CMBCWebViewClient(android.app.Activity activity) {
		super(activity);
	}
}
