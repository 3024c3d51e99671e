/*
 * Confirmation screen shown after a successful payment. onCreate logs a pay_succed analytics event
 * and tells the shared managers that order counts, logistics data and the cart count need
 * refreshing. It also wires the continue and order buttons and a title-bar exit callback.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.OrderCountManager;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.manager.data.DataChangeManager;
import com.seldevan.mall.manager.exception.BaseException;
import com.umeng.analytics.MobclickAgent;

public class SuccessPayActivity extends BaseActivity {

	private Button continueButton;
	private Button orderButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.success_pay);
		continueButton = (Button) findViewById(R.id.continue_button);
		continueButton.setOnClickListener(new ContinueClickListener(this));
		orderButton = (Button) findViewById(R.id.order_button);
		orderButton.setOnClickListener(new OrderClickListener(this));
		MobclickAgent.onEvent(SuccessPayActivity.this, "pay_succed");

		hideTitleBar();
		setTitleBarRightText("支付成功");
		setTitleBarClickListener(new ExitCallback(this));
		OrderCountManager.getInstance(this).setNeedRefresh(true);
		DataChangeManager.getInstance().setLogisticsDataChanged(true);
		CartCountManager.getInstance(this).requestCartNumber();
	}

	public void exitPage() {
		finish();
		setTitleBarMode(334);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		// Only the first back-key event goes to exitPage and is consumed; repeats from a held key
		// and every other key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			exitPage();
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	}

	@Override
	public void onException(int requestCode, BaseException exception) {

	}

	@Override
	public Object onConnection(int code, Object... args) {
		return null;
	}

	@Override
	public void onProcessData(int reqId, Object data) {

	}
}
