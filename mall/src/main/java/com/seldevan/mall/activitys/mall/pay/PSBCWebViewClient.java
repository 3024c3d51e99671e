package com.seldevan.mall.activitys.mall.pay;

/** The 邮政储蓄银行 pay page's client (see BankPayViewClient). */
public class PSBCWebViewClient extends BankPayViewClient {
	public PSBCWebViewClient(android.app.Activity activity) {
		super(activity);
	}
}
