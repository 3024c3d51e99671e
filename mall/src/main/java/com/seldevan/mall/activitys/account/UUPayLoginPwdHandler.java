/*
 * Applies UUPayLoginPwdActivity's captcha results on the main thread: a VerImageInfo reply stores
 * its data, marks the captcha as required and asks for the image with request 6, and a Bitmap
 * reply is shown in captchaImage.
 */
package com.seldevan.mall.activitys.account;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** UUPayLoginPwdActivity's captcha: 14 a captcha session (then its image is loaded), 16 the image; 15/17 errors. */
public class UUPayLoginPwdHandler extends Handler {
	private final UUPayLoginPwdActivity activity;

	public UUPayLoginPwdHandler(UUPayLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Nothing is applied once the screen is finishing.
		if (activity.isFinishing()) return;
		if (msg.what == 14 && msg.obj instanceof VerImageInfo) {
			activity.verImageInfo = ((VerImageInfo) msg.obj).data;
			activity.captchaRequired = true;
			// captchaRequired is set even when the reply has no data; the image is then not
			// requested.
			if (activity.verImageInfo != null) activity.requestWithoutArgs(6);
		} else if (msg.what == 16 && msg.obj instanceof Bitmap) {
			activity.captchaImage.setImageBitmap((Bitmap) msg.obj);
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
