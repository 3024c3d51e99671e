package com.seldevan.mall.activitys.mall.pay;

/** The 建设银行 pay page's title and alerts (see BankPayChromeClient). */
public class CCBWebChromeClient extends BankPayChromeClient {
	public CCBWebChromeClient(android.app.Activity activity) {
		super(activity);
	}
}
