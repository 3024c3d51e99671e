package com.seldevan.mall.activitys.mall.pay;

/** The 工商银行 pay page's client (see BankPayViewClient). */
public class ICBCWebViewClient extends BankPayViewClient {
	public ICBCWebViewClient(android.app.Activity activity) {
		super(activity);
	}
}
