/*
 * Shows the account-safety menu and adapts the payment-password rows to that password's state.
 * Each onResume asks PayPassGetStatus for the current status. getSucceed treats status "1" as
 * frozen; otherwise, and in getFail, the flag from UserInfoManager decides whether the password
 * icon and reset row appear. Clicks open the phone, change-password and reset screens, and the
 * change screen is skipped while frozen.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.PayPassStatus;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.PayPassGetStatus;
import com.seldevan.mall.utils.PayPassGetStatus.GetStatusListener;
import com.seldevan.mall.view.IconfontView;

/***
 * 账户安全页
 */
public class UserSafetyActivity extends BaseActivity implements View.OnClickListener, GetStatusListener {

	// 支付密码是否存在，设置
	private Boolean isPayPassSet;
	// 支付密码是否冻结
	private boolean payPassFrozen;
	private IconfontView payPassIcon;
	private TextView payPassStatusText;
	private LinearLayout resetPayPassLayout;

	private void initViews() {
		setTitleText(R.string.user_safty);
		hideTitleBar();
		payPassIcon = (IconfontView) findViewById(R.id.icon);
		payPassStatusText = (TextView) findViewById(R.id.tv);
		resetPayPassLayout = (LinearLayout) findViewById(R.id.layout_reset_paypas);
		LinearLayout phoneButton = (LinearLayout) findViewById(R.id.llayout_phone);
		LinearLayout payPassButton = (LinearLayout) findViewById(R.id.llayout_paypass);
		LinearLayout resetPayPassButton = (LinearLayout) findViewById(R.id.layout_reset_paypas);
		phoneButton.setOnClickListener(this);
		payPassButton.setOnClickListener(this);
		resetPayPassButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_account_user_safety);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the change or reset screens re-reads the status.
		PayPassGetStatus check = PayPassGetStatus.getInstance(this);
		check.getStatus();
		check.setmCheckListener(this);
	}

	@Override
	public void onProcessData(int requestCode, Object data) {

	}

	@Override
	public Object onConnection(int requestCode, Object... args) {
		return null;
	}

	@Override
	public void onClick(android.view.View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.llayout_phone:
				startActivity(new Intent(UserSafetyActivity.this, UserPhoneActivity.class));
				break;
			case R.id.llayout_paypass:
				// A frozen password blocks this row; isPayPassSet goes out as the "payPass" extra
				// and is still null if no status callback has run yet.
				if (!payPassFrozen) {
					Intent intent = new Intent(this, ChangePWPayActivity.class);
					intent.putExtra("payPass", isPayPassSet);
					startActivity(intent);
				}
				break;
			case R.id.layout_reset_paypas:
				startActivity(new Intent(UserSafetyActivity.this, UserLostPasOneActivity.class));
				break;
			}
		}

	}

	@Override
	public void getSucceed(Message msg) {
		if (msg.obj != null) {
			String status = ((PayPassStatus) msg.obj).data.status;
			// Status "1" marks the password frozen; nothing in this class sets payPassFrozen back
			// to false, so the row stays blocked for this activity instance.
			if ("1".equals(status)) {
				payPassStatusText.setVisibility(View.VISIBLE);
				payPassStatusText.setText("");
				payPassIcon.setVisibility(View.GONE);
				resetPayPassLayout.setVisibility(View.GONE);
				payPassFrozen = true;
			} else {
				// Any other status falls back to the local flag: without a password only the
				// status text shows; with one, the icon and the reset row appear instead.
				isPayPassSet = UserInfoManager.getInstance(this).isPayPass();
				if (!isPayPassSet) {
					payPassStatusText.setVisibility(View.VISIBLE);
					payPassStatusText.setText("");
					payPassIcon.setVisibility(View.GONE);
					resetPayPassLayout.setVisibility(View.GONE);
				} else {
					payPassIcon.setVisibility(View.VISIBLE);
					payPassStatusText.setVisibility(View.GONE);
					resetPayPassLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void getFail(Message msg) {
		// On failure the frozen state is left as it was and only the local flag decides the rows.
		isPayPassSet = UserInfoManager.getInstance(this).isPayPass();
		if (!isPayPassSet) {
			payPassStatusText.setVisibility(View.VISIBLE);
			payPassStatusText.setText("");
			payPassIcon.setVisibility(View.GONE);
			resetPayPassLayout.setVisibility(View.GONE);
		} else {
			payPassIcon.setVisibility(View.VISIBLE);
			payPassStatusText.setVisibility(View.GONE);
			resetPayPassLayout.setVisibility(View.VISIBLE);
		}
	}
}
