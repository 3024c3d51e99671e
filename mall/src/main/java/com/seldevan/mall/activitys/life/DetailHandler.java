package com.seldevan.mall.activitys.life;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.MerchantCouponDetailInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** LifeCouponDetailActivity's results: 3 the coupon's detail, 4 received, 2 an error text. */
public class DetailHandler extends Handler {
	private final LifeCouponDetailActivity activity;

	public DetailHandler(LifeCouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 3) {
			activity.detail = msg.obj instanceof MerchantCouponDetailInfo ? ((MerchantCouponDetailInfo) msg.obj).data : null;
			activity.initTitleBar();
		} else if (msg.what == 4) {
			ToastUtil.show(activity, "领取成功");
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
