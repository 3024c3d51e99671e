package com.seldevan.mall.activitys.mall.pay;

/** The 邮政储蓄银行 pay page's title and alerts (see BankPayChromeClient). */
public class PSBCWebChromeClient extends BankPayChromeClient {
	public PSBCWebChromeClient(android.app.Activity activity) {
		super(activity);
	}
}
