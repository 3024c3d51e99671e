package com.seldevan.mall.activitys.mall.pay;

/** The 工商银行 pay page's title and alerts (see BankPayChromeClient). */
public class ICBCWebChromeClient extends BankPayChromeClient {
	public ICBCWebChromeClient(android.app.Activity activity) {
		super(activity);
	}
}
