/*
 * Inherits all URL handling from BankPayViewClient; only the constructor is declared.
 */
package com.seldevan.mall.activitys.mall.pay;

/** The 交通银行 pay page's client (see BankPayViewClient). */
public class BOCOMWebViewClient extends BankPayViewClient {
	public BOCOMWebViewClient(android.app.Activity activity) {
		super(activity);
	}
}
