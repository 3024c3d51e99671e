/*
 * Turns the messages posted for a coupon detail screen into screen updates on the handler's
 * thread. The public constructor stores the detail in LifeCouponDetailActivity and redraws it. The
 * protected one lets a subclass send the detail elsewhere, as DetailHandler2 does.
 */
package com.seldevan.mall.activitys.life;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.MerchantCouponDetailInfo;
import com.seldevan.mall.manager.bean.MerchantCouponDetailInfo.MerchantCouponDetailData;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.function.Consumer;

/** LifeCouponDetailActivity's results: 3 the coupon's detail, 4 received, 2 an error text. */
public class DetailHandler extends Handler {
	private final Activity activity;
	private final Consumer<MerchantCouponDetailData> shown;

	public DetailHandler(LifeCouponDetailActivity activity) {
		this(activity, d -> {
			activity.detail = d;
			activity.showDetail();
		});
	}

	/** {@code shown} takes the coupon's detail (null when the answer has none). */
	protected DetailHandler(Activity activity, Consumer<MerchantCouponDetailData> shown) {
		this.activity = activity;
		this.shown = shown;
	}

	@Override
	public void handleMessage(Message msg) {
		// An answer that arrives after the screen started closing is dropped, so nothing touches a
		// finishing activity.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 3) {
			// An obj of any other type, or a null obj, gives the consumer null rather than
			// throwing a ClassCastException.
			shown.accept(msg.obj instanceof MerchantCouponDetailInfo ? ((MerchantCouponDetailInfo) msg.obj).data : null);
		} else if (msg.what == 4) {
			ToastUtil.show(activity, "领取成功");
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
