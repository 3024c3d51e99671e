package com.seldevan.mall.activitys.mall.pay;

/** The 商务卡 pay page's title and alerts (see BankPayChromeClient). */
public class SWKWebChromeClient extends BankPayChromeClient {
	public SWKWebChromeClient(android.app.Activity activity) {
		super(activity);
	}
}
