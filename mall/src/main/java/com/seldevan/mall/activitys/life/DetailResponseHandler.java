package com.seldevan.mall.activitys.life;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** CateringDetailActivity's result: 6 the restaurant's detail, 7 an error text; the pull ends either way. */
public class DetailResponseHandler extends Handler {
	private final CateringDetailActivity activity;

	public DetailResponseHandler(CateringDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 6) {
			activity.showDetail(msg.obj);
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
		activity.getDefaultEmptyLayoutParams();
	}
}
