/*
 * Mirrors the card login WebView's loading progress into the activity's progress bar, and the page
 * title into the activity title.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The card login web page's load progress and title. */
public class LoginWebChromeClient extends WebChromeClient {
	private final VipLoginWebActivity activity;

	public LoginWebChromeClient(VipLoginWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setProgress(progress);
		// The bar stays visible while progress is under 100, for example at 85; at 100 it is
		// removed from layout with GONE.
		activity.progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
	}
}
