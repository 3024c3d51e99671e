/*
 * Drives phone registration as a chain of numbered steps: requestData(n, ...) leads to
 * onConnection, which makes that step's UserService call, and the Response comes back to
 * onProcessData, which starts the next step. The sessionId from step 1, refreshed by step 2, is
 * shared by steps 2, 3 and 4, so step 1 must succeed before anything else works. A Handler-driven
 * tick counts the SMS resend delay down, and onDestroy stops it.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.manager.db.DBUserManager;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.IntegratedBusiness;
import com.seldevan.mall.utils.TelephonyUtils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * Register by phone (opened from the login view): 1 the image code and its session, 2 the image code is
 * checked and the SMS sent, 3 the SMS code verifies the phone, 4 the password creates the member (logged in
 * as after a login), 5 the member info; then the screen closes.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit, captchaEdit, smsEdit, passwordEdit;
	private ImageView captchaImage;
	private TextView smsButton;
	/**
	 * Starts empty so the first image request opens a new session; it is replaced whenever a reply
	 * carries a sessionId.
	 */
	private String sessionId = "";
	/**
	 * Seconds left before the SMS button is usable again; set to 60 once the SMS has been sent.
	 */
	int countdown;
	private final Handler handler = new Handler();
	/**
	 * Each run lowers countdown by one and reschedules itself one second later while it is above
	 * zero; at zero or below the button is enabled again with its normal label. Example: from 60
	 * the first run shows 59 at once, and about 59 seconds later it reaches 0 and the button
	 * returns.
	 */
	private final Runnable tick = new Runnable() {
		public void run() {
			countdown--;
			smsButton.setEnabled(countdown <= 0);
			smsButton.setText(countdown <= 0 ? getString(R.string.get_sms_code) : countdown + "秒后重发");
			if (countdown > 0) handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		setTitle(getString(R.string.register));
		phoneEdit = (EditText) findViewById(R.id.regist_phone);
		captchaEdit = (EditText) findViewById(R.id.regist_captcha);
		captchaImage = (ImageView) findViewById(R.id.regist_captcha_image);
		smsEdit = (EditText) findViewById(R.id.regist_sms_code);
		passwordEdit = (EditText) findViewById(R.id.regist_password);
		smsButton = (TextView) findViewById(R.id.regist_get_sms);
		captchaImage.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		findViewById(R.id.regist_submit).setOnClickListener(this);
		// Request 1 with an empty session asks for a fresh image code and session as soon as the
		// screen opens.
		requestData(1, "");
	}

	public void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.regist_captcha_image:
			// Tapping the image asks for a new image code within the current session.
			requestData(1, sessionId);
			break;
		case R.id.regist_get_sms:
			// Step 2 runs only with a phone that passes isMobileNO and a non-empty image code; the
			// image code is trimmed before sending.
			if (!IntegratedBusiness.isMobileNO(phone)) {
				ToastUtil.show(this, R.string.input_phone_error);
			} else if (captchaEdit.getText().toString().trim().length() == 0) {
				ToastUtil.show(this, R.string.captcha_empty);
			} else {
				requestData(2, sessionId, phone, captchaEdit.getText().toString().trim());
			}
			break;
		case R.id.regist_submit:
			if (smsEdit.getText().toString().trim().length() == 0) {
				ToastUtil.show(this, R.string.input_verify_code);
			} else if (passwordEdit.getText().toString().length() < 6) {
				ToastUtil.show(this, "密码至少6位");
			} else {
				// Submit first verifies the SMS code as step 3; the password is sent only in step
				// 4, after that succeeds.
				requestData(3, sessionId, smsEdit.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Object onConnection(int what, Object... p) throws VNullPointerException {
		UserService s = new UserService();
		String device = TelephonyUtils.getDeviceId(this);
		switch (what) {
		case 1:
			return s.getVerRegisterImageInfo((String) p[0]);
		case 2:
			return s.checkRegisterImgAndSendSms((String) p[0], (String) p[1], (String) p[2]);
		case 3:
			return s.registerMobile((String) p[0], (String) p[1], device);
		case 4:
			// The password passes through verString before sending, and the stored sessionId field
			// is used rather than a parameter.
			return s.initUserPassword(sessionId, IntegratedBusiness.verString(passwordEdit.getText().toString()), device, "0", "");
		default:
			return s.getMemberInfo();
		}
	}

	@Override
	public void onProcessData(int what, Object data) {
		// The loading dialog is closed for every reply, success or failure.
		LoadingDialog.dismiss();
		Response r = (Response) data;
		if (r == null || !r.isSuccess) {
			// The server's errorMessage is shown when present; otherwise the generic
			// register_exception text is used.
			ToastUtil.show(this, r == null || r.errorMessage == null || r.errorMessage.isEmpty() ? getString(R.string.register_exception) : r.errorMessage);
			// A failed SMS request reloads the image code, so the user must enter a new one.
			if (what == 2) requestData(1, sessionId);
			return;
		}
		switch (what) {
		case 1:
		case 2:
			// Steps 1 and 2 may both return a VerImageInfo; its sessionId, when present, replaces
			// the stored one.
			VerImageInfo.VerImageInfoData d = r.obj instanceof VerImageInfo ? ((VerImageInfo) r.obj).data : null;
			if (d != null && d.sessionId != null) sessionId = d.sessionId;
			// Only step 1 shows the image; a step 2 reply leaves the image as it is and starts the
			// countdown instead.
			if (what == 1 && d != null && d.imageUrl != null && d.imageUrl.length() > 0) {
				ImageLoader.getInstance().displayImage(d.imageUrl, captchaImage);
			}
			if (what == 2) {
				ToastUtil.show(this, R.string.check_code_succesd);
				countdown = 60;
				handler.post(tick);
			}
			break;
		case 3:
			// The SMS code was accepted, so the password is now set through step 4.
			requestData(4);
			break;
		case 4:
			User user = (User) r.obj;
			// The new member is stored in the database and in UserInfoManager, as after a login,
			// before the member info is requested.
			DBUserManager.saveUser(this, user);
			UserInfoManager.getInstance(this).setUserData(user);
			requestData(5);
			break;
		default:
			if (r.obj instanceof UserInfo && ((UserInfo) r.obj).data != null) {
				UserInfoManager.getInstance(this).setUserInfoData(((UserInfo) r.obj).data);
			}
			// Event 1004 is dispatched through BaseApplication with no intent, then the screen
			// returns RESULT_OK to its caller.
			BaseApplication.getInstance().dispatchIntent(1004, (Intent) null);
			ToastUtil.show(this, "注册成功");
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending ticks are removed so none touches the button after the screen is gone.
		handler.removeCallbacks(tick);
	}
}
