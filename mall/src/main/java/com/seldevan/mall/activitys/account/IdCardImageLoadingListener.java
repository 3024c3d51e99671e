/*
 * Ties the loading dialog to Universal Image Loader's lifecycle for an ID-card photo. It is shown
 * on start and dismissed on every end state.
 */
package com.seldevan.mall.activitys.account;

import android.graphics.Bitmap;
import android.view.View;

import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Shows the loading dialog while an ID-card photo loads. */
public class IdCardImageLoadingListener implements ImageLoadingListener {
	private final UserIdCardModifyActivity activity;

	public IdCardImageLoadingListener(UserIdCardModifyActivity activity) {
		this.activity = activity;
	}

	public void onLoadingStarted(String uri, View view) {
		LoadingDialog.show(activity);
	}

	/**
	 * A failed load also shows a toast.
	 */
	public void onLoadingFailed(String uri, View view, FailReason reason) {
		LoadingDialog.dismiss();
		ToastUtil.show(activity, "图片加载失败");
	}

	/**
	 * Success and cancellation only close the dialog, and the image view is filled by the loader.
	 */
	public void onLoadingComplete(String uri, View view, Bitmap image) {
		LoadingDialog.dismiss();
	}

	public void onLoadingCancelled(String uri, View view) {
		LoadingDialog.dismiss();
	}
}
