/*
 * Keeps navigation inside the card login WebView and hides the activity's progress bar once a page
 * finishes.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The card login web page: links stay in the page; the progress bar hides when a page is done. */
public class LoginWebViewClient extends WebViewClient {
	private final VipLoginWebActivity activity;

	public LoginWebViewClient(VipLoginWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The activity's url field holds the last link followed here.
		activity.url = url;
		view.loadUrl(url);
		// Returning true tells the WebView the load was handled here, after loadUrl started it in
		// the same view.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
