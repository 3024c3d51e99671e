/*
 * Shows the screen that follows a successful order. Both buttons close the activity. The
 * view-order button is visible only when the launching intent carries a true "FLGS" extra and
 * BaseApplication.isLottery() also returns true.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.utils.MyLog;

/**
 * 下单成功后跳转到此页面
 * 
 */

public class AppOrderSuceedActivity extends BaseActivity implements View.OnClickListener {
	private Button continueButton;

	private Button viewOrderButton;

	private void initViews() {

		continueButton = (Button) this.findViewById(R.id.order_success_continue);
		viewOrderButton = (Button) this.findViewById(R.id.order_success_view_order);
		continueButton.setOnClickListener(this);
		viewOrderButton.setOnClickListener(this);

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
		this.setContentView(R.layout.app_order_succeed_activity);
		this.hideTitleBar();

		this.setTitleBarBackground(R.string.pay_success_title);

		// This must run before the visibility check below, because viewOrderButton is only
		// assigned inside initViews.
		initViews();

		// If the extra is missing, the default false applies, so the button ends up GONE even when
		// the lottery is on.
		boolean flgs = getIntent().getBooleanExtra("FLGS", false);
		MyLog.error(getClass(), "flgs:" + flgs);
		if (flgs && BaseApplication.getInstance().isLottery()) {
			// 可以参加抽奖
			viewOrderButton.setVisibility(View.VISIBLE);

		} else
			viewOrderButton.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// Both known ids call finish(), so either button leads back to the previous screen. Any
		// other id is ignored.
		switch (v.getId()) {
		case R.id.order_success_view_order:
			this.finish();

			break;
		case R.id.order_success_continue:
			this.finish();
			break;
		default:
			break;
		}
	}

}
