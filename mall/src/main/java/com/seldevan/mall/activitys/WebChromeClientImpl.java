/*
 * Passes the page's load progress to WebActivity's handler as MSG_PROGRESS messages.
 */
package com.seldevan.mall.activitys;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Passes the page's load progress to the screen (MSG_PROGRESS). */
public class WebChromeClientImpl extends WebChromeClient {
	private final WebActivity activity;

	public WebChromeClientImpl(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// obtainMessage(what) sets the code, and arg1 carries the progress value from 0 to 100.
		Message msg = activity.handler.obtainMessage(activity.MSG_PROGRESS);
		msg.arg1 = progress;
		activity.handler.sendMessage(msg);
	}
}
