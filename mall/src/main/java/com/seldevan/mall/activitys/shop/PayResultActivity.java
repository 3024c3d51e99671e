/*
 * Shows the payment result page, whose sure button's taps go to PayResultClickListener; the page
 * makes no requests.
 */
package com.seldevan.mall.activitys.shop;

import android.os.Bundle;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;

public class PayResultActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		hideTitleBar();
		setTitleBarText(R.string.pay_result);
		// Button handling lives in PayResultClickListener, which receives this activity.
		findViewById(R.id.btn_sure).setOnClickListener(
				new PayResultClickListener(this));
	}

	@Override
	public void onProcessData(int id, Object response) {
	}

	@Override
	public Object onConnection(int id, Object... parameters) {
		return null;
	}
}
