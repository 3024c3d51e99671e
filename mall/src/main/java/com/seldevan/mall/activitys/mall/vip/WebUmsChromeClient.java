/*
 * Mirrors the WebView's load progress into WebUmsActivity's progress bar.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's load progress. */
public class WebUmsChromeClient extends WebChromeClient {
	private final WebUmsActivity activity;

	public WebUmsChromeClient(WebUmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Nothing happens until the activity has set up its bar.
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(progress);
			// The bar stays visible below 100 and hides at 100; for example, 40 shows the bar at
			// 40 and 100 hides it.
			activity.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
		}
	}
}
