package com.seldevan.mall.activitys.mall.pay;

/** The 建设银行 pay page's client (see BankPayViewClient). */
public class CCBWebViewClient extends BankPayViewClient {
	public CCBWebViewClient(android.app.Activity activity) {
		super(activity);
	}
}
