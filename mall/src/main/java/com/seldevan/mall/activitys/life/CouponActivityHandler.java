package com.seldevan.mall.activitys.life;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.MerchantCategoryInfo;
import com.seldevan.mall.manager.bean.MerchantCouponInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;

/** LifeCouponActivity's results: 1 the categories (then the first page), 3 a page (appended), 4 a reload and
 * 5 the coupons by ids (replace); 2, 6, 7 error texts. */
public class CouponActivityHandler extends Handler {
	private final LifeCouponActivity activity;

	public CouponActivityHandler(LifeCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			activity.categoryInfo = (MerchantCategoryInfo) msg.obj;
			activity.loadNextPage();
			return;
		case 3:
		case 4:
		case 5:
			MerchantCouponInfo page = (MerchantCouponInfo) msg.obj;
			if (msg.what != 3 || activity.couponInfo == null) {
				activity.couponInfo = page;
			} else if (page.data != null) {
				if (activity.couponInfo.data == null) {
					activity.couponInfo.data = new ArrayList<MerchantCouponInfo.MerchantCouponInfoItem>();
				}
				activity.couponInfo.data.addAll(page.data);
				activity.couponInfo.total = page.total;
			}
			activity.adapter.notifyDataSetChanged();
			activity.updateListState();
			return;
		default:
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			activity.updateListState();
		}
	}
}
