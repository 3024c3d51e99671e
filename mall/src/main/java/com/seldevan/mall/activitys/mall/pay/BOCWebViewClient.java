/*
 * Inherits all URL handling from BankPayViewClient; only the constructor is declared.
 */
package com.seldevan.mall.activitys.mall.pay;

/** The 中国银行 pay page's client (see BankPayViewClient). */
public class BOCWebViewClient extends BankPayViewClient {
	public BOCWebViewClient(android.app.Activity activity) {
		super(activity);
	}
}
