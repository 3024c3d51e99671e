/*
 * Runs a multi-screen card login inside one activity: step moves through the normal, code entry,
 * register and password screens, and showStep redraws the shared views for each one. nextStep and
 * the overridden finish move forward and back using step and previousStep, so the back action
 * steps back one screen until the first screen is reached. Each server action is a request code
 * that onConnection turns into a service call with positional params. onProcessData forwards each
 * reply to the handler as a success or failure message code. handleLoginResult stores a logged-in
 * user and either closes the screen or shows the invite guide, whose callbacks end in this
 * activity.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.bean.vip.VipVerifyResult;
import com.seldevan.mall.manager.db.DBUserManager;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.InviteCodeService;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.vip.VipCardService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.TelephonyUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.widget.dialog.LoginGuideDialog;
import com.seldevan.mall.view.widget.dialog.LoginGuideListener;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class VipcardLoginActivity extends BaseActivity implements
		LoginGuideListener {
	/**
	 * 验证用户信息码请求码
	 */
	private static final int REQUEST_IS_VIPCARD_USER = 100;
	/**
	 * 验证用户信息成功请求码
	 */
	private static final int REQUEST_IS_VIPCARD_USER_SUCCESS = 101;
	/**
	 * 验证用户信息失败请求码
	 */
	private static final int REQUEST_IS_VIPCARD_USER_FAIL = 102;
	/**
	 * 获取验证码请求码
	 */
	private static final int REQUEST_SEND_CODE = 110;
	/**
	 * 获取验证码成功请求码
	 */
	private static final int REQUEST_SEND_CODE_SUCCESS = 111;
	/**
	 * 获取验证码失败请求码
	 */
	private static final int REQUEST_SEND_CODE_FAIL = 112;
	/**
	 * 注册请求码
	 */
	private static final int REQUEST_REGISTER_CODE = 130;
	/**
	 * 注册成功请求码
	 */
	private static final int REQUEST_REGISTER_CODE_SUCCESS = 131;
	/**
	 * 注册失败请求码
	 */
	private static final int REQUEST_REGISTER_CODE_FAIL = 132;
	/**
	 * 登录请求码
	 */
	private static final int REQUEST_LOGIN_CODE = 140;
	/**
	 * 登录成功请求码
	 */
	private static final int REQUEST_LOGIN_CODE_SUCCESS = 141;
	/**
	 * 登录失败请求码
	 */
	private static final int REQUEST_LOGIN_CODE_FAIL = 142;
	/**
	 * 验证码登录请求
	 */
	private static final int REQUEST_DYNAMIC_LOGIN = 120;
	/**
	 * 验证码登录成功请求
	 */
	private static final int REQUEST_DYNAMIC_LOGIN_SUCCESS = 121;
	/**
	 * 验证码登录失败请求
	 */
	private static final int REQUEST_DYNAMIC_LOGIN_FAIL = 122;
	/**
	 * 获取用户信息请求码
	 */
	private static final int REQUEST_MEMBER_INFO = 150;
	/**
	 * 获取用户信息成功请求码
	 */
	private static final int REQUEST_MEMBER_INFO_SUCCESS = 151;
	/**
	 * 获取用户信息失败请求码
	 */
	private static final int REQUEST_MEMBER_INFO_FAIL = 152;
	/**
	 * 提交按钮
	 */
	private Button submitButton;
	private LinearLayout actionLayout;
	private LinearLayout inputLayout;
	private TextView countdownText;
	private TextView forgotPasswordText;
	private TextView titleText;
	private IconfontView iconView;
	/**
	 * 电话号
	 */
	EditText phoneEdit;
	/**
	 * 验证码
	 */
	EditText codeEdit;

	/**
	 * 验证结果
	 */
	VipVerifyResult verifyResult;

	/**
	 * The step values are consecutive, so nextStep and finish can move by plus or minus one;
	 * showStep has a case for each value.
	 */
	private static final int NORMAL_STEP = 1;
	private static final int INPUT_CODE_STEP = 2;
	private static final int REGISTER_STEP = 3;
	private static final int INPUT_PASSWORD_STEP = 4;

	/**
	 * 当前状态
	 */
	int step = NORMAL_STEP;
	/**
	 * 上一个状态
	 */
	int previousStep = NORMAL_STEP;

	/**
	 * Seconds left before the send-code text can be tapped again; updateCountdown counts this
	 * value down.
	 */
	int countdownSeconds = 0;
	boolean pendingFlag = false;
	/**
	 * 上次输入的手机号
	 */
	String lastPhone = "";

	boolean isSubmitting = false;
	/**
	 * 邀请码
	 */
	private String inviteCode = "";

	private Handler handler = new LoginHandler(this);

	@Override
	public void finish() {
		// finishRequested forces a real close from any step, and it is reset so that later back
		// presses step back again.
		if (step == NORMAL_STEP || finishRequested) {
			finishRequested = false;
			super.finish();
		} else {
			// Worked trace: at step 3 with previousStep 2, back sets step to 2. Both are now 2, so
			// the next back makes previousStep 2 and step 1. At NORMAL_STEP, the next back closes
			// the activity.
			if (step == previousStep) {
				previousStep = step;
				step--;
			} else {
				step = previousStep;
			}
			showStep();
		}
	}

	boolean finishRequested = false;

	@Override
	public Object onConnection(int requestCode, Object... params)
			throws VNullPointerException {
		// 用户是否是会员卡注册用户
		if (requestCode == REQUEST_IS_VIPCARD_USER) {
			// Params are positional for each request and are turned into strings by concatenation,
			// so a null argument becomes the text "null".
			return new VipCardService().verifyCard(params[0] + "");
		} else if (requestCode == REQUEST_SEND_CODE) { // 获取验证码
			return new UserService().sendSms(params[0] + "");
		} else if (requestCode == REQUEST_REGISTER_CODE) { // 注册
			return new UserService().vipcardRegister(params[0] + "",
					params[1] + "");
		} else if (requestCode == REQUEST_LOGIN_CODE) { // 会员卡登录
			return new VipCardService().login(params[0] + "", params[1] + "",
					TelephonyUtils.getDeviceId(this));
		} else if (requestCode == REQUEST_DYNAMIC_LOGIN) { // 验证码登录
			return new UserService().VerifySms(params[0] + "", params[1] + "",
					params[2] + "", params[3] + "");
		} else if (requestCode == REQUEST_MEMBER_INFO) {// 获取用户信息
			return new UserService().getMemberInfo();
		} else if (requestCode == 2) { // 提交邀请码
			return new InviteCodeService().commitInviteCode(inviteCode,
					TelephonyUtils.getDeviceId(this));
		}
		return null;
	}

	private Runnable countdownTask = new CountdownTask(this);

	final void nextStep() {
		// Records the screen being left, so finish can return to it.
		previousStep = step;
		step++;
		showStep();
	}

	final void updateCountdown() {
		// The text stays disabled while counting, so it cannot be tapped mid-countdown.
		countdownText.setEnabled(false);
		countdownSeconds--;
		// Each call removes one second and reposts itself after 1000 ms. Starting at 3, it shows
		// 2, then 1, and the third call reaches 0 and restores the send_code text.
		if (countdownSeconds <= 0) {
			countdownText.setEnabled(true);
			countdownText.setText(R.string.send_code);
		} else {
			countdownText.setText(getString(R.string.code_countdown,
					countdownSeconds));
			handler.postDelayed(countdownTask, 1000);
		}
	}

	private View.OnClickListener submitClickListener = new SubmitClickListener(
			this);

	private void initListeners() {
		// The button and the title-bar right action share one listener instance, so both trigger
		// the same handling.
		submitButton.setOnClickListener(submitClickListener);
		setTitleBarRightListener(submitClickListener);
		countdownText.setOnClickListener(new CountdownClickListener(this));
		forgotPasswordText
				.setOnClickListener(new ForgotPasswordClickListener(this));
	}

	private void bindViews() {
		submitButton = (Button) findViewById(R.id.titlebar_button);
		actionLayout = (LinearLayout) findViewById(R.id.action_layout);
		inputLayout = (LinearLayout) findViewById(R.id.input_container);
		countdownText = (TextView) findViewById(R.id.phone_6_action_2);
		forgotPasswordText = (TextView) findViewById(R.id.forgot_password_button);
		titleText = (TextView) findViewById(R.id.phone_2_info);
		iconView = (IconfontView) findViewById(R.id.top_icon);
		phoneEdit = (EditText) findViewById(R.id.phone_1_edit);
		codeEdit = (EditText) findViewById(R.id.first_edit);
	}

	final void showStep() {
		// Both fields are cleared on every redraw. Only NORMAL_STEP puts text back (lastPhone),
		// with the cursor at its end.
		phoneEdit.setText("");
		codeEdit.setText("");

		switch (step) {
		case NORMAL_STEP:
			phoneEdit.requestFocus();
			inputLayout.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			forgotPasswordText.setVisibility(View.GONE);
			phoneEdit.setHint(R.string.input_phone_number);
			phoneEdit.setEnabled(true);
			iconView.setVisibility(View.GONE);
			submitButton.setText(R.string.login);
			setTitle(getString(R.string.login));
			phoneEdit.setText(lastPhone);
			phoneEdit.setSelection(lastPhone.length());
			phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case INPUT_CODE_STEP:
			inputLayout.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			titleText.setText(R.string.login_title);
			phoneEdit.setHint(R.string.verify_code_sent_to);
			phoneEdit.setTextColor(getResources().getColor(R.color.text_black));
			phoneEdit.setEnabled(false);
			forgotPasswordText.setVisibility(View.GONE);
			codeEdit.setHint(R.string.input_verify_code);
			countdownText.setVisibility(View.VISIBLE);
			iconView.setVisibility(View.GONE);
			submitButton.setText(R.string.login);
			setTitle(getString(R.string.login));
			// Needs verifyResult and its data set before this step is shown; the mobile number is
			// shown in the disabled phone field.
			phoneEdit.setText(verifyResult.data.mobile + getString(R.string.s));
			phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			codeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			break;

		case REGISTER_STEP:
			phoneEdit.requestFocus();
			inputLayout.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			titleText.setText(R.string.login_reg);
			phoneEdit.setHint(R.string.jwm_account);
			phoneEdit.setEnabled(true);
			forgotPasswordText.setVisibility(View.GONE);
			codeEdit.setHint(R.string.login_pwd);
			countdownText.setVisibility(View.GONE);
			iconView.setVisibility(View.GONE);
			submitButton.setText(R.string.register);
			setTitle(getString(R.string.register));
			// The register and password screens mask both fields with the password input
			// variation.
			phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			codeEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case INPUT_PASSWORD_STEP:
			inputLayout.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.GONE);
			titleText.setText(R.string.phone_login_title);
			iconView.setVisibility(View.VISIBLE);
			phoneEdit.setHint(R.string.jwm_account);
			phoneEdit.setEnabled(true);
			forgotPasswordText.setVisibility(View.VISIBLE);
			submitButton.setText(R.string.login_submit);
			setTitle(getString(R.string.login_submit));
			phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			codeEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;

		}

		findViewById(R.id.id_7f0602ad).postInvalidate();
	}

	/**
	 * 打开用户协议 条款
	 */
	final void openAgreement() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("title", getText(R.string.agreement_text));
		intent.putExtra("url", AppConfig.AGREEMENT_URL);
		startActivity(intent);
	}

	final void resetState() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bindViews must run before showStep and initListeners, since both use the bound views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vipcard_login);
		bindViews();
		showStep();
		initListeners();
		setTitleBarRightText("\u661f\u8d1d");
	}

	/**
	 * 处理登录结果
	 * 
	 * @param object
	 *            返回值
	 */
	private void handleLoginResult(Object object) {
		// A null result is ignored, which leaves the current step on screen.
		if (object != null) {
			// 处理登录成功后的逻辑
			User user = (User) object;
			// 须要储存DBManager中的user
			DBUserManager.saveUser(this, user);
			UserInfoManager.getInstance(this).setUserData(user);
			if (user.isNewUser()) {
				// New users get the invite guide with this activity as its listener, and the
				// screen stays open under the guide.
				LoginGuideDialog.getInstance().setListener((LoginGuideListener) this);// 显示可以邀新人引导
				LoginGuideDialog.getInstance().show(this);
			} else {
				// Setting finishRequested makes the overridden finish close the activity instead
				// of stepping back.
				finishRequested = true;
				finish();
			}
		}
	}

	@Override
	public void onProcessData(int requestCode, Object object) {
		if (requestCode == REQUEST_IS_VIPCARD_USER) {
			// Each request code maps to its own pair of success and failure message codes; the
			// handler acts on those codes, not on the original request code.
			dispatchObjectResponse(this, handler, object,
					REQUEST_IS_VIPCARD_USER_SUCCESS,
					REQUEST_IS_VIPCARD_USER_FAIL);
		} else if (requestCode == REQUEST_SEND_CODE) { // 发送验证码
			dispatchObjectResponse(this, handler, object,
					REQUEST_SEND_CODE_SUCCESS, REQUEST_SEND_CODE_FAIL);
		} else if (requestCode == REQUEST_REGISTER_CODE) { // 注册
			dispatchObjectResponse(this, handler, object,
					REQUEST_REGISTER_CODE_SUCCESS, REQUEST_REGISTER_CODE_FAIL);
		} else if (requestCode == REQUEST_LOGIN_CODE) { // 会员卡登录
			dispatchObjectResponse(this, handler, object,
					REQUEST_LOGIN_CODE_SUCCESS, REQUEST_LOGIN_CODE_FAIL);
		} else if (requestCode == REQUEST_DYNAMIC_LOGIN) { // 验证码登录
			// Code login and request 2 use dispatchResponseWithFlag with false as the last
			// argument; member info uses LoginActivity.dispatchResponse with a network error text.
			dispatchResponseWithFlag(this, handler, (Response) object,
					REQUEST_DYNAMIC_LOGIN_SUCCESS, REQUEST_DYNAMIC_LOGIN_FAIL,
					R.string.login_fail, false);

		} else if (requestCode == REQUEST_MEMBER_INFO) {// 获取用户信息
			LoginActivity.dispatchResponse(this, handler, (Response) object,
					REQUEST_MEMBER_INFO_SUCCESS, REQUEST_MEMBER_INFO_FAIL,
					R.string.error_network_failed);
		} else if (requestCode == 2) { // 邀请码
			dispatchResponseWithFlag(this, handler, (Response) object, 12, 13, R.string.exception_back_home, false);
		}
	}

	@Override
	public void onGuideClosed() {
		resetState();
		// finishRequested is not set here, so this closes the activity only at NORMAL_STEP and
		// otherwise moves back one screen.
		this.finish();
	}

	@Override
	public void onInviteCodeSubmit(String invite) {
		// An empty code shows a hint and leaves the guide open for another try.
		if (Utils.isEmpty(invite)) {
			ToastUtil.show(this, R.string.no_invite_code_hint);
			return;
		}
		// The field must be set before request 2, because onConnection reads it when it builds the
		// call.
		inviteCode = invite;
		requestWithoutArgs(2);
		LoginGuideDialog.getInstance().dismiss();
	}
}
