/*
 * Adds nothing to BankPayChromeClient; a separate type for the 中国银行 pay screen.
 */
package com.seldevan.mall.activitys.mall.pay;

/** The 中国银行 pay page's title and alerts (see BankPayChromeClient). */
public class BOCWebChromeClient extends BankPayChromeClient {
	public BOCWebChromeClient(android.app.Activity activity) {
		super(activity);
	}
}
