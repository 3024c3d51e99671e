/*
 * Installed on a WebActivity's WebView, it reads that activity's progressBar field directly and
 * tolerates it being null.
 */
package com.seldevan.mall.activitys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps web links in the page and hides the progress bar when a page has loaded. */
public class WebPageViewClient extends WebViewClient {
	private final WebActivity activity;

	public WebPageViewClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
			return true;
		}
		// Returning false lets the WebView load any other scheme by itself.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
