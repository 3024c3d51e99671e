/*
 * Loads every clicked link in the same WebView and closes the loading dialog when a page finishes.
 */
package com.seldevan.mall.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/** Keeps the lottery page's links inside its web view. */
public class LotteryWebViewClient extends WebViewClient {
	private final LotteryWebActivity activity;

	public LotteryWebViewClient(LotteryWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the url here and returning true tells the WebView the navigation is handled, so
		// no other app is asked to open it.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The dialog is closed only while the activity is still running.
		if (!activity.isFinishing()) LoadingDialog.dismiss();
	}
}
