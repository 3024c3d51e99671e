/*
 * Uploads one local ID-card photo and records the server's reply on
 * UserIdCardModifyActivity.identityItem.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Looper;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.common.http.client.RequestParams;

import org.json.JSONObject;

import java.io.File;

/** Uploads an ID-card photo (front 0 / reverse 1) and keeps the server's image key and address. */
public class IdCardUploadRunnable implements Runnable {
	private final UserIdCardModifyActivity activity;
	private final String path;
	private final int frontReverse;

	public IdCardUploadRunnable(UserIdCardModifyActivity activity, String path, int frontReverse) {
		this.activity = activity;
		this.path = path;
		this.frontReverse = frontReverse;
	}

	@Override
	public void run() {
		// key and url stay null unless the reply parses and has a "data" object. Any exception,
		// including a network or JSON failure, is printed and leaves them null.
		String key = null, url = null;
		try {
			BaseParam param = new BaseParam();
			param.setMethod("zalnovex.mobile.mall.global.idcard.image.upload");
			RequestParams body = new RequestParams();
			body.put("file", new File(path));
			JSONObject data = new JSONObject(ApiUtils.doPost(param, body)).optJSONObject("data");
			if (data != null) {
				// With null as the fallback, optString yields null for a missing field, and the
				// null key then triggers the failure toast.
				key = data.optString("key", null);
				url = data.optString("url", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String k = key, u = url;
		// The result is posted to the main looper, because the dialog, the toast and the image
		// views may only be touched on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				LoadingDialog.dismiss();
				// A null identityItem is treated as a failure as well, so nothing is written to
				// it.
				if (k == null || activity.identityItem == null) {
					ToastUtil.show(activity, "图片上传失败");
					return;
				}
				// frontReverse 0 selects the front fields and view; any other value selects the
				// reverse side.
				if (frontReverse == 0) {
					activity.identityItem.frontImgKey = k;
					activity.identityItem.frontImg = u;
				} else {
					activity.identityItem.reverseImgKey = k;
					activity.identityItem.reverseImg = u;
				}
				// The displayed image is loaded from the server's url with imageLoadingListener,
				// which shows the loading dialog again while it loads.
				ImageLoader.getInstance().displayImage(u, frontReverse == 0 ? activity.frontImageView
						: activity.reverseImageView, frontReverse == 0 ? activity.frontImageOptions
						: activity.reverseImageOptions, activity.imageLoadingListener);
			}
		});
	}
}
