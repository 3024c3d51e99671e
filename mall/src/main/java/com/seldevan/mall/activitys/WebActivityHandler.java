/*
 * Carries out WebActivity's posted page events on the handler's thread. It can ask for a login,
 * open a product detail screen, run a script callback in the page, or update the progress bar.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;

/** WebActivity's page events: MSG_LOGIN asks to log in, MSG_GOODS_PRODUCT opens a product, MSG_CALLBACK
 * runs the page's script callback, MSG_PROGRESS (arg1) the load progress. */
public class WebActivityHandler extends Handler {
	private final WebActivity activity;

	public WebActivityHandler(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Events that arrive after the screen has started closing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == activity.MSG_LOGIN) {
			activity.showLoginDialog();
		} else if (msg.what == activity.MSG_GOODS_PRODUCT && msg.obj instanceof String[]) {
			String[] ids = (String[]) msg.obj;
			Intent intent = new Intent(activity, ProductDetailActivity.class);
			// The indexes match the array goodsProduct builds: ids[0] is the order and ids[1] is
			// the product.
			intent.putExtra("productId", ids[1]);
			intent.putExtra("orderId", ids[0]);
			intent.putExtra("isTg", false);
			activity.startActivity(intent);
			// In return mode (goodsProductFlag true) the web screen closes once the product screen
			// is opened.
			if (activity.goodsProductFlag) {
				activity.finish();
			}
		} else if (msg.what == activity.MSG_CALLBACK && msg.obj != null) {
			// The posted text runs as script in the current page.
			activity.webView.loadUrl("javascript:" + msg.obj);
		} else if (msg.what == activity.MSG_PROGRESS && activity.progressBar != null) {
			activity.progressBar.setProgress(msg.arg1);
			// For example, arg1 40 sets 40 and shows the bar, and 100 hides it.
			activity.progressBar.setVisibility(msg.arg1 < 100 ? View.VISIBLE : View.GONE);
		}
	}
}
