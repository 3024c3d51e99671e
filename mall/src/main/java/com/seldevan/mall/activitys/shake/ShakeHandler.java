/*
 * Dispatches ShakeMainActivity's server answers by message code. Codes 2, 5, 8 and 102 carry
 * beans: they update the shake count and store hint, store the draw result and open the result
 * dialog, or store the share message and share. Code 6 re-arms the sensor and then falls into the
 * default branch. The default branch only toasts obj when it is a String. Nothing runs once the
 * activity is finishing.
 */
package com.seldevan.mall.activitys.shake;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.ShakeCountBean;
import com.seldevan.mall.manager.bean.ShakeResultBean;
import com.seldevan.mall.manager.bean.ShakeTimesBean;
import com.seldevan.mall.manager.bean.yue.YShareMessageInfo;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** ShakeMainActivity's answers: 2 shake count, 5 shake result (the dialog), 8 shake times, 102 share message; odd codes errors. */
public class ShakeHandler extends Handler {
	private final ShakeMainActivity a;

	public ShakeHandler(ShakeMainActivity activity) {
		a = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (a.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 2:
			// The count is shown only to a logged-in user; for a guest the answer changes nothing.
			if (msg.obj instanceof ShakeCountBean && UserInfoManager.getInstance(a).isLogin()) {
				a.shakeCountText.setText(String.valueOf(((ShakeCountBean) msg.obj).data));
			}
			break;
		case 5:
			// Unlike case 2, obj is cast without a check, so this code must always carry a
			// ShakeResultBean.
			a.shakeResult = (ShakeResultBean) msg.obj;
			if (a.shakeResult.data != null && a.shakeResult.data.times != null) {
				a.shakeCountText.setText(a.shakeResult.data.times);
			}
			// Writes false under the isshake key in the isshake preferences file once a result
			// arrives; apply saves it in the background.
			a.getSharedPreferences("isshake", Context.MODE_PRIVATE).edit().putBoolean("isshake", false).apply();
			a.showShakeDialog(4, true, false);
			break;
		case 8:
			ShakeTimesBean.Times t = ((ShakeTimesBean) msg.obj).data;
			if (t != null) {
				a.shakeCountText.setText(String.valueOf(t.times));
				// A null store name clears the hint instead of leaving the old text in place.
				a.shakeTipText.setText(t.storeName == null ? "" : t.storeName);
			}
			break;
		case 102:
			a.shareMessage = ((YShareMessageInfo) msg.obj).data;
			// Sharing starts only when the answer carries a message.
			if (a.shareMessage != null) {
				a.share();
			}
			break;
		case 6:
			// After re-arming the sensor, the case falls through, so a String message is also
			// shown.
			a.startSensor();
			// fall through: show the server's message
		default:
			if (msg.obj instanceof String) {
				ToastUtil.show(a, (String) msg.obj);
			}
			break;
		}
	}
}
