/*
 * Adds nothing to BankPayChromeClient; a separate type for the 交通银行 pay screen.
 */
package com.seldevan.mall.activitys.mall.pay;

/** The 交通银行 pay page's title and alerts (see BankPayChromeClient). */
public class BOCOMWebChromeClient extends BankPayChromeClient {
	public BOCOMWebChromeClient(android.app.Activity activity) {
		super(activity);
	}
}
