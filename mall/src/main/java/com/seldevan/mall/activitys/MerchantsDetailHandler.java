/*
 * Applies the merchant-detail request's result on the detail screen, or shows its error text.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.MerchantsDetailInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** MerchantsDetailActivity's result: 6 the merchant, 7 an error text. */
public class MerchantsDetailHandler extends Handler {
	private final MerchantsDetailActivity activity;

	public MerchantsDetailHandler(MerchantsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive after the screen has started closing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 6 && msg.obj instanceof MerchantsDetailInfo) {
			// If the answer's data is null, the merchant becomes null and showMerchant still runs.
			activity.merchant = ((MerchantsDetailInfo) msg.obj).data;
			activity.showMerchant();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
