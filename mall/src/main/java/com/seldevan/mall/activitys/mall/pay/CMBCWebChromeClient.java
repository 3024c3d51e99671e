package com.seldevan.mall.activitys.mall.pay;

/** The 民生银行 pay page's title and alerts (see BankPayChromeClient). */
public class CMBCWebChromeClient extends BankPayChromeClient {
	public CMBCWebChromeClient(android.app.Activity activity) {
		super(activity);
	}
}
