package com.seldevan.mall.activitys.camera;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.activitys.OrderPayActivity;
import com.seldevan.mall.manager.bean.apporder.AppOrderGetResult;
import com.seldevan.mall.manager.bean.home.SettledDeliveryBean;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** CaptureActivity's results: 1003 the shops delivering to the picked area, 130 a scanned pay order
 * (opens the pay screen); 1002/131 errors. */
public class CaptureResultHandler extends Handler {
	private final CaptureActivity activity;

	public CaptureResultHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1003:
			if (msg.obj instanceof SettledDeliveryBean) {
				activity.settledDelivery = (SettledDeliveryBean) msg.obj;
			}
			break;
		case 130:
			if (msg.obj instanceof AppOrderGetResult) {
				Intent intent = new Intent(activity, OrderPayActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("orderInfo", (AppOrderGetResult) msg.obj);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		default:
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
