/*
 * Routes a bank pay page's title and JavaScript alerts to the hosting activity. The page title
 * replaces the activity's title, and alert texts become toasts.
 */
package com.seldevan.mall.activitys.mall.pay;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** A bank pay page's title becomes the screen's title; its alerts are shown as toasts. */
public class BankPayChromeClient extends WebChromeClient {
	private final Activity activity;

	public BankPayChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		ToastUtil.show(activity, message);
		// The page's script waits on the alert until the result is confirmed, so skipping this
		// would leave the page blocked.
		result.confirm();
		return true;
	}
}
