/*
 * Payment password settings menu: after the layout is set, two rows route taps through one click
 * handler to either the change screen or the obtain screen, each started with an intent carrying
 * no extras.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;

/**
 * 支付密码设置。
 */
public class PWPaySettingsActivity extends BaseActivity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_pwd_settings);
		// Must run after setContentView, because findViewById returns null before the layout is
		// inflated and the listener calls would throw.
		initViews();
	}

	private void initViews() {
		hideTitleBar();
		setTitleBarBackground(R.string.pay_pwd_settings);

		findViewById(R.id.layout_change_pwpay).setOnClickListener(this);
		findViewById(R.id.layout_obtain_pwpay).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// A null view is ignored.
		if (view == null) {
			return;
		}
		// Ids other than these two rows fall through without opening anything.
		switch (view.getId()) {
			case R.id.layout_change_pwpay:
				changePwPay();
				break;
			case R.id.layout_obtain_pwpay:
				obtainPwPay();
				break;
		}
	}

	private void changePwPay() {
		Intent intent = new Intent();
		intent.setClass(this, ChangePWPayActivity.class);
		startActivity(intent);
	}

	private void obtainPwPay() {
		Intent intent = new Intent();
		intent.setClass(this, ObtainPWPayActivity.class);
		startActivity(intent);
	}

	/**
	 * No network requests are made here, so both callbacks do nothing.
	 */
	@Override
	public Object onConnection(int taskTag, Object... params) {
		return null;
	}

	@Override
	public void onProcessData(int taskTag, Object response) {

	}
}
