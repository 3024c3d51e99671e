/*
 * Runs ProductDetailActivity's banner steps and add-to-cart error toasts on the main thread.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** ProductDetailActivity's UI ticks: 234 moves the image banner on, 8 an add-to-cart error. */
public class ResponseHandler extends Handler {
	private final ProductDetailActivity activity;

	public ResponseHandler(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity starts finishing are ignored.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 234 && activity.imageCount > 1 && activity.gallery != null) {
			// The index wraps around: with 4 images and position 3 it becomes 0. With fewer than
			// two images the banner never moves.
			activity.bannerIndex = (activity.bannerPosition + 1) % activity.imageCount;
			activity.gallery.setSelection(activity.bannerIndex, true);
		} else if (msg.what == 8 && msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
