/*
 * Checks every link navigation and every finished page of a bank pay WebView for the "/pay/result"
 * path. When that path appears, it closes the hosting activity with RESULT_OK.
 */
package com.seldevan.mall.activitys.mall.pay;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A bank pay page: links stay in the page; when the bank hands back to the shop's pay result page the page
 * closes (RESULT_OK) and the pay screen asks the server for the order's state. */
public class BankPayViewClient extends WebViewClient {
	private final Activity activity;

	public BankPayViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true for the result URL stops the WebView from loading it; other links load in
		// place.
		return backToShop(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Also checked here, because a URL loaded by loadUrl or reached by redirect does not
		// always pass through shouldOverrideUrlLoading.
		backToShop(url);
	}

	private boolean backToShop(String url) {
		if (url == null || !url.contains("/pay/result")) {
			return false;
		}
		// A URL can match in both callbacks; the finishing check keeps the result from being set
		// and finish called twice.
		if (!activity.isFinishing()) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
		return true;
	}
}
