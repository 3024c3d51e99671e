/*
 * Handles a tap in u's image-source dialog. Item 0 makes sure directory j.a exists, records a new
 * file path there in the owner's field f, and starts the camera for request 4001. Item 1 builds a
 * gallery pick intent.
 */
package com.alibaba.sdk.android.feedback.xblink.f.a;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选择图片来源的回调
 */
class v implements DialogInterface.OnClickListener {
	/**
	 * Owner whose fields f, a_3 and g_2 this listener reads and writes.
	 */
	final u a;

	v(u owner) {
		this.a = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped item's index; any index other than 0 or 1 does nothing.
		if (which == 0) {// 照相
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			File file = new File(com.alibaba.sdk.android.feedback.util.j.a);
			// If a plain file sits at j.a, it is deleted and replaced by a directory, so the
			// camera has a directory to write into.
			if (!file.exists()) {
				file.mkdirs();
			} else if (!file.isDirectory()) {
				file.delete();
				file.mkdirs();
			}
			a.f = com.alibaba.sdk.android.feedback.util.j.a + File.separator
					+ com.alibaba.sdk.android.feedback.xblink.i.b.a("" + System.currentTimeMillis());
			// The "output" extra tells the camera where to write the full-size image.
			intent.putExtra("output", Uri.fromFile(new File(a.f)));
			u.access$5800(a, 0, intent);
			// startActivityForResult needs an Activity; for any other Context the camera is not
			// started and g_2.b() is not called.
			if (a.a_3 instanceof Activity) {
				((Activity) a.a_3).startActivityForResult(intent, 4001);
				if (a.g_2 != null) {
					a.g_2.b();
				}
			}

		} else if (which == 1) {// 从相册中选择
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			u.access$5800(a, 1, intent);
			if (a.g_2 != null) {
				a.g_2.b();
			}
		}

	}
}
