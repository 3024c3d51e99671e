/*
 * Runs the first step of password recovery. It shows the stored mobile number with its middle
 * digits masked, asks the server for an SMS code for that number, and checks the typed code before
 * moving on. Checkvefcode performs both requests and reports back through the four
 * CheckVecodeListener methods here, and each click registers this screen as its listener. Handler
 * messages drive a resend countdown on the code button. An SMS broadcast listener lives from
 * onCreate to onDestroy and can fill in the code automatically.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.Checkvefcode;
import com.seldevan.mall.utils.SMSRecieverUtils;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * 忘记密码第一步
 */
public class UserLostPasOneActivity extends BaseActivity implements
		View.OnClickListener, Checkvefcode.CheckVecodeListener,
		SMSRecieverUtils.SMSInterfaceResult {

	private TextView mobileTextView;
	EditText smsCodeEdit;
	private TextView getCodeButton;
	IconfontView clearCodeButton;
	Button nextButton;

	/**
	 * Seconds left before the code button is enabled again. getCodeSucceed sets it from the server
	 * reply, and updateCountdown lowers it by one on each tick.
	 */
	private int countdown;
	private String mobile;
	private VerImageInfo.VerImageInfoData verImageData;

	/**
	 * The only handler code. Each message with this code runs one countdown tick.
	 */
	private final int countdownWhat = 1;

	private boolean isCodeSent = false;
	boolean isGetCodeClicked = false;

	/**
	 * 初始化View
	 */
	private void initViews() {
		setTitleBarBackground(R.string.user_lost_pass_title);
		hideTitleBar();
		mobile = UserInfoManager.getInstance(this).getMobile();
		// 显示手机号
		mobileTextView = (TextView) findViewById(R.id.lost_pass_mobile_tv);
		// Masks the middle digits: "13812345678" becomes "138******78". replace() swaps every
		// occurrence of that six-character run.
		if (mobile != null && mobile.length() == 11) {
			mobileTextView.setText(mobileTextView.getText().toString()
					+ mobile.replace(mobile.substring(3, 9), "******"));
		}
		smsCodeEdit = (EditText) findViewById(R.id.sms_code_edit);

		nextButton = (Button) findViewById(R.id.userlost_next);
		nextButton.setOnClickListener(this);
		
		getCodeButton = (TextView) findViewById(R.id.get_sms_code_button);
		getCodeButton.setOnClickListener(this);
		clearCodeButton = (IconfontView) findViewById(R.id.clear_code_button);
		clearCodeButton.setOnClickListener(this);

		// 短信验证码
		smsCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (smsCodeEdit.getText().toString().length() > 0) {
					clearCodeButton.setVisibility(View.VISIBLE);
				} else {
					clearCodeButton.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void checkFail(Message msg) {
		if (msg.obj != null) {
			// The server's own message is shown when there is one. Otherwise a generic failure
			// string is used.
			ToastUtil.show(UserLostPasOneActivity.this, msg.obj + "");
		} else {
			ToastUtil.show(UserLostPasOneActivity.this,
					R.string.check_code_fail);
		}
	}

	@Override
	public void checkSucceed(Message msg) {
		Intent intent = new Intent(getCurrentActivity(),
				UserLostPasTwoActivity.class);
		// The trimmed code is passed to step two as the "smscode" extra. finish() then takes this
		// screen off the back stack.
		intent.putExtra("smscode", smsCodeEdit.getText().toString().trim());
		startActivity(intent);
		finish();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case countdownWhat:
				updateCountdown();
				break;
			}
		}
	};

	/**
	 * Decrements once per call and re-posts itself every second until it reaches 0, then enables
	 * the button again.
	 */
	void updateCountdown() {
		getCodeButton.setEnabled(false);
		countdown--;
		if (countdown <= 0) {
			getCodeButton.setEnabled(true);
			getCodeButton.setText(R.string.get_sms_code);
			isCodeSent = false;
		} else {
			// Worked example: if the server sends next = 60, the first call shows 59 and posts a
			// tick. The button is enabled again on the call that brings countdown to 0, about 59
			// seconds later.
			getCodeButton.setText(getString(R.string.resend, countdown));
			handler.sendEmptyMessageDelayed(countdownWhat, 1000);
		}
	}

	@Override
	public void getCodeFail(Message msg) {
		if (msg.obj != null) {
			ToastUtil.show(UserLostPasOneActivity.this, msg.obj + "");
		} else {
			ToastUtil.show(UserLostPasOneActivity.this,
					R.string.check_code_error);
		}
	}

	@Override
	public void getCodeSucceed(Message msg) {
		// The countdown starts from the server's "next" seconds. Without data it stays at 0 and
		// the button remains enabled.
		countdown = 0;
		if (msg != null && msg.obj != null) {
			// msg.obj is cast straight to VerImageInfo, so the sender must always put that type in
			// it.
			verImageData = ((VerImageInfo) msg.obj).data;
			isCodeSent = true;
			if (verImageData != null) {
				countdown = verImageData.next;
				updateCountdown();
			}
			ToastUtil.show(UserLostPasOneActivity.this, R.string.check_code_succesd);
		}
	}

	@Override
	public void getSmsCode(String sms) {
		// Only six-character codes from the SMS listener are filled in automatically.
		if (sms != null && !"".equals(sms) && sms.length() == 6) {
			smsCodeEdit.setText(sms);
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.get_sms_code_button:
				// The field is cleared before each new request, so an earlier code cannot be sent
				// with the new one.
				smsCodeEdit.setText("");
				isGetCodeClicked = true;
				Checkvefcode checkvefcode = Checkvefcode
						.getInstance(UserLostPasOneActivity.this);
				// This scene name must match the one used in checkCode below, or verification
				// fails.
				checkvefcode.getCode(
						mobile,
						"update_paypass_complaint");
				checkvefcode.setmCheckListener(UserLostPasOneActivity.this);
				break;
			case R.id.clear_code_button:
				smsCodeEdit.setText("");
				break;
			case R.id.userlost_next:
				Checkvefcode check = Checkvefcode
						.getInstance(UserLostPasOneActivity.this);
				// No length or emptiness check is made here, so whatever was typed is sent, even
				// an empty string.
				check.checkCode(smsCodeEdit.getText().toString().trim(), mobile,
						"update_paypass_complaint");
				check.setmCheckListener(UserLostPasOneActivity.this);
				break;
			}
		}
	}

	@Override
	public Object onConnection(int id, Object... args) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_us_lost_password);
		initViews();
		// 注册短信广播监听
		SMSRecieverUtils.getInstance(getApplicationContext()).setmResult(this);
		SMSRecieverUtils.getInstance(getApplicationContext())
				.registerBroadCast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭短信广播监听
		SMSRecieverUtils.getInstance(getApplicationContext())
				.unregisterBroadCast();
	}

	@Override
	public void onProcessData(int what, Object resultObject) {
		// This class sends nothing through requestData, and onConnection returns null, so the only
		// work here is closing any loading dialog.
		LoadingDialog.dismiss();
	}
}
