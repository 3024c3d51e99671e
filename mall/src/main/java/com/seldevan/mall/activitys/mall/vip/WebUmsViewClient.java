/*
 * Keeps navigation inside WebUmsActivity's WebView and hides its progress bar once a page has
 * finished.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps links inside the page view and hides the progress bar when a page is loaded. */
public class WebUmsViewClient extends WebViewClient {
	private final WebUmsActivity activity;

	public WebUmsViewClient(WebUmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in the same view and returning true keeps every link inside this WebView
		// instead of handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Hides the bar even if the last progress value reported to the chrome client was under
		// 100.
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
