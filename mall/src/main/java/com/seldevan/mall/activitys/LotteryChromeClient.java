/*
 * When the WebView reports a page title, a non-empty one is shown as the title bar's right text.
 * Titles that arrive once the activity is finishing are skipped.
 */
package com.seldevan.mall.activitys;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The page's own title replaces the lottery title once it is known. */
public class LotteryChromeClient extends WebChromeClient {
	private final LotteryWebActivity activity;

	public LotteryChromeClient(LotteryWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (title != null && !title.isEmpty() && !activity.isFinishing()) activity.setTitleBarRightText(title);
	}
}
