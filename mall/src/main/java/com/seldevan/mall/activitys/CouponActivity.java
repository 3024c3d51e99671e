/*
 * Shows one coupon list screen, picked by the intent. onCreate reads the "title" and "type"
 * extras, finds the FrameLayout container, then adds one coupon view chosen by the type. The
 * screen sends no requests of its own: onConnection returns null, and onException only dismisses
 * the loading dialog.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.view.CouponExpiredView;
import com.seldevan.mall.view.CouponUsedView;
import com.seldevan.mall.view.CouponView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/**
 * 优惠券
 * 
 * 
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 优惠券
	 */
	private CouponView couponView = null;

	/**
	 * In one run of addCouponView only one of couponView, usedView and expiredView is assigned;
	 * the other two stay null.
	 */
	private CouponUsedView usedView = null;

	private CouponExpiredView expiredView = null;

	/**
	 * 选择类型
	 */
	private int couponType;

	/**
	 * Type 0 shows usable coupons and 1 used ones; any other value, including an unknown one,
	 * shows expired coupons.
	 */
	private void addCouponView() {
		if (couponType == 0) {// 可使用优惠券
			this.couponView = new CouponView(this, R.layout.my_coupon_layout);
			this.container.addView(couponView);
		} else if (couponType == 1) {// 已使用的
			this.usedView = new CouponUsedView(this, R.layout.my_coupon_layout);
			this.container.addView(usedView);
		} else {
			this.expiredView = new CouponExpiredView(this, R.layout.my_coupon_layout);
			this.container.addView(expiredView);
		}
	}

	/**
	 * 优惠券容器
	 */
	private FrameLayout container = null;

	private void initViews() {
		this.hideTitleBar();
		// A missing custom_layout view leaves container null, and addCouponView would then throw.
		this.container = (FrameLayout) this.findViewById(R.id.custom_layout);
	}

	@Override
	public Object onConnection(int taskId, Object... args) {
		return null;
	}

	@Override
	public void onProcessData(int taskId, Object data) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_coupon_custom);

		Intent intent = this.getIntent();
		// A missing "title" extra passes null as the title bar text.
		this.setTitleBarRightText(intent.getStringExtra("title"));
		// The type must be read before addCouponView, and initViews must run before it so
		// container is not null.
		this.couponType = intent.getIntExtra("type", 0);
		this.initViews();
		this.addCouponView();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onException(int taskId, BaseException e) {
		// The base onException is not called, so an error shows no message beyond closing the
		// loading dialog.
		LoadingDialog.dismissLoading();
	}
}
