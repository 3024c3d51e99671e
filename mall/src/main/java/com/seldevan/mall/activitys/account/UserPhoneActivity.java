/*
 * Changes the account's bound mobile number in two stages. First an SMS code for the stored number
 * is requested through Checkvefcode and verified with checkCode; checkSucceed then reveals the
 * new-number row and relabels the submit button. In the second stage a code is requested for the
 * new number, and submit sends request code 10. onConnection passes that code, the new number and
 * the first-stage code to UserService.updateMobile. A countdown driven by message 21 throttles
 * code requests, and an SMS broadcast receiver registered in onCreate fills incoming six-character
 * codes into the input.
 */
package com.seldevan.mall.activitys.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.manager.bean.user.VerImageInfo.VerImageInfoData;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.login.LoginManager;
import com.seldevan.mall.manager.login.LoginManager.LoginResultListener;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.Checkvefcode;
import com.seldevan.mall.utils.Checkvefcode.CheckVecodeListener;
import com.seldevan.mall.utils.SMSRecieverUtils;
import com.seldevan.mall.utils.SMSRecieverUtils.SMSInterfaceResult;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class UserPhoneActivity extends BaseActivity implements View.OnClickListener, LoginResultListener,
		CheckVecodeListener, SMSInterfaceResult {

	LoginManager loginManager;
	private TextView getCodeButton;
	EditText mobileInput;
	EditText smsCodeInput;
	RelativeLayout newMobileLayout;
	Button submitButton;
	IconfontView clearMobileIcon;
	IconfontView clearSmsIcon;

	private TextView mobileLabel;
	private TextView statusLabel;
	private TextView descriptionLabel;
	private ImageView statusIcon;
	private String mobile;
	private String verifyCode;// 获取短信验证码

	/**
	 * Set only by getCodeSucceed; submit refuses to proceed while it is null, so a code request
	 * must have succeeded on this screen first.
	 */
	private VerImageInfoData verImageData;
	/**
	 * The code confirmed in the first stage, kept and sent again with the update request.
	 */
	private String updateCode;
	/**
	 * True after a successful code request and false again when the countdown runs out; the text
	 * watcher uses it to decide whether the get-code button is enabled.
	 */
	private boolean imageCodeReady = false;
	private UserService userService = new UserService();
	int countdownSeconds;
	boolean codeRequestedByUser = false;
	private static final int MSG_WHAT_REFRESH_ION = 11;
	private static final int MSG_WHAT_REFRESH_ION2 = 12;

	/**
	 * Messages 11 and 12 are the flags given to dispatchResponseWithFlag for request 10 and do
	 * nothing here; only 21 does work, one countdown tick.
	 */
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_WHAT_REFRESH_ION:
				break;
			case MSG_WHAT_REFRESH_ION2:
				break;
			case 21:
				updateCountdown();
				break;
			}
		}
	};

	private void initViews() {
		setTitleText(R.string.user_update_mobile);
		hideTitleBar();
		mobile = UserInfoManager.getInstance(this).getMobile();
		mobileLabel = (TextView) findViewById(R.id.mobileLabel);
		// Only an 11-character number is masked and appended to the label's existing text:
		// characters 3 to 8 become asterisks, so 13812345678 shows as 138******78.
		if (mobile != null && mobile.length() == 11) {
			mobileLabel.setText(mobileLabel.getText().toString() + mobile.replace(mobile.substring(3, 9), "******"));
		}
		getCodeButton = (TextView) findViewById(R.id.getCodeButton);
		getCodeButton.setOnClickListener(this);
		statusIcon = (ImageView) findViewById(R.id.statusIcon);
		statusLabel = (TextView) findViewById(R.id.statusLabel);
		descriptionLabel = (TextView) findViewById(R.id.descriptionLabel);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);
		clearSmsIcon = (IconfontView) findViewById(R.id.clearSmsIcon);
		clearSmsIcon.setOnClickListener(this);
		newMobileLayout = (RelativeLayout) findViewById(R.id.newMobileLayout);
		mobileInput = (EditText) findViewById(R.id.newMobileInput);
		clearMobileIcon = (IconfontView) findViewById(R.id.clearMobileIcon);
		clearMobileIcon.setOnClickListener(this);
		mobileInput.addTextChangedListener(textWatcher);
		smsCodeInput = (EditText) findViewById(R.id.smsCodeInput);
		smsCodeInput.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_account_user_phone);
		initViews();
		// The result listener is set before the receiver is registered; onDestroy unregisters it
		// on the same application-context singleton.
		SMSRecieverUtils.getInstance(this.getApplicationContext()).setmResult(this);
		SMSRecieverUtils.getInstance(this.getApplicationContext()).registerBroadCast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSRecieverUtils.getInstance(this.getApplicationContext()).unregisterBroadCast();
	}

	@Override
	public void onProcessData(int requestCode, Object data) {
		LoadingDialog.dismissLoading();
		switch (requestCode) {
		case 10:
			dispatchResponseWithFlag(this, countdownHandler, (Response) data, MSG_WHAT_REFRESH_ION, MSG_WHAT_REFRESH_ION2,
					R.string.ver_refuse, false);
			break;
		case 888:
			if (loginManager != null) {
				loginManager.onProcessData(requestCode, data);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Object onConnection(int requestCode, Object... args) throws VNullPointerException {
		switch (requestCode) {
		case 10:
			// verifyCode is the code typed in the second stage and updateCode the one confirmed in
			// the first; onClick sets each just before use.
			return userService.updateMobile(verifyCode, mobileInput.getText().toString().trim(), updateCode);
		// Without a loginManager this case falls through to default and the method returns null.
		case 888:
			if (loginManager != null) {
				return loginManager.onConnection(requestCode, args);
			}
		default:
			break;
		}
		return null;
	}

	/**
	 * One tick: decrement, then either re-post itself after 1000 ms or stop. With next = 60 from
	 * getCodeSucceed the button shows 59 at once and 1 about 58 seconds later; the next tick
	 * reaches 0, re-enables the button and clears imageCodeReady. Zeroing countdownSeconds
	 * elsewhere makes the next pending tick drop to -1 and end the loop the same way.
	 */
	void updateCountdown() {
		getCodeButton.setEnabled(false);
		countdownSeconds--;
		if (countdownSeconds <= 0) {
			getCodeButton.setEnabled(true);
			getCodeButton.setText(R.string.ver_reacquire_code);
			imageCodeReady = false;
		} else {
			getCodeButton.setText(getString(R.string.ver_reacquire_time, countdownSeconds));
			countdownHandler.sendEmptyMessageDelayed(21, 1000);
		}
	}

	TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Two modes keyed on newMobileLayout's visibility, which checkSucceed switches on. In
		// both, submit stays disabled while the get-code button still shows the ver_get_code text,
		// which updateCountdown and checkSucceed replace.
		public void afterTextChanged(Editable s) {
			if (newMobileLayout.getVisibility() == View.VISIBLE) {
				String mobile = mobileInput.getText().toString();
				if (mobileInput.getText() != null && mobile.length() > 0 && smsCodeInput.getText() != null
						&& smsCodeInput.getText().toString().trim().length() > 0) {
					if (getCodeButton.getText().toString().trim().equals(getString(R.string.ver_get_code))) {
						submitButton.setEnabled(false);
					} else {
						submitButton.setEnabled(true);
					}
				} else {
					submitButton.setEnabled(false);
				}
				// In the second stage, requesting a code also needs a non-empty new number.
				if (imageCodeReady && mobileInput.getText() != null && mobile.length() > 0) {
					getCodeButton.setEnabled(true);
				} else {
					getCodeButton.setEnabled(false);
				}
			} else {
				if (imageCodeReady) {
					getCodeButton.setEnabled(true);
				} else {
					getCodeButton.setEnabled(false);
				}
				if (getCodeButton.getText().toString().trim().equals(getString(R.string.ver_get_code))) {
					submitButton.setEnabled(false);
				} else {
					submitButton.setEnabled(true);
				}
			}
		}
	};

	@Override
	public void onClick(android.view.View view) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.clearMobileIcon:
				mobileInput.setText("");
				break;
			case R.id.clearSmsIcon:
				smsCodeInput.setText("");
				break;
			case R.id.getCodeButton: {
				// The previous code is cleared first, so an old entry is not submitted alongside
				// the new request.
				smsCodeInput.setText("");
				codeRequestedByUser = true;
				Checkvefcode check = Checkvefcode.getInstance(this);
				// In the second stage the code goes to the typed new number, otherwise to the
				// stored one; either must be exactly 11 characters.
				if (newMobileLayout.getVisibility() == View.VISIBLE) {
					String mobile = mobileInput.getText().toString();
					if (mobile.length() != 11) {
						ToastUtil.show(this, R.string.phone_not_complete);
					} else {
						check.getCode(mobile, "update_mobile");
						check.setmCheckListener(this);
					}
				} else {
					String mobile = this.mobile;
					if (mobile == null || mobile.length() != 11) {
						ToastUtil.show(this, R.string.phone_not_complete);
					} else {
						check.getCode(mobile, "update_mobile");
						check.setmCheckListener(this);
					}
				}
				break;
			}
			case R.id.submitButton:
				// Exactly six characters are required, the same length getSmsCode accepts from an
				// incoming SMS.
				if (smsCodeInput.getText().toString().trim().length() != 6) {
					ToastUtil.show(this, R.string.please_input_code_error_again);
					break;
				}
				if (smsCodeInput.getText().toString().trim() != null && smsCodeInput.getText().toString().trim().length() > 0) {
					if (!NetworkManager.getInstance(this).isConnected()) {
						ToastUtil.show(this, R.string.network_unavailable);
						break;
					}
					if (verImageData == null) {
						ToastUtil.show(this, R.string.phone_vercode_not_null);
						break;
					}
					// 请求短信验证
					if (submitButton.getText().toString().trim().equals("")) {
						if (mobile != null && mobile.length() > 0 && mobile.length() == 11) {
							updateCode = smsCodeInput.getText().toString().trim();
							Checkvefcode check = Checkvefcode.getInstance(this);
							check.checkCode(updateCode, mobile, "update_mobile");
							check.setmCheckListener(this);
						} else {
							ToastUtil.show(this, R.string.phone_not_complete);
							break;
						}
					} else {// 请求更换手机号
						if (mobileInput.getText().toString().length() != 11) {
							ToastUtil.show(this, R.string.phone_not_complete);
							break;
						}
						// Stored before the request because onConnection reads verifyCode when
						// code 10 runs.
						verifyCode = smsCodeInput.getText().toString().trim();
						requestWithoutArgs(10);
					}
				} else {
					ToastUtil.show(UserPhoneActivity.this, R.string.please_input_shortmessage_ver_code);
				}
				break;
			}
		}
	}

	@Override
	public void getCodeFail(Message msg) {
		if (msg.obj != null) {
			ToastUtil.show(this, msg.obj + "");
		} else {
			ToastUtil.show(this, R.string.ver_get_code_fail);
		}
	}

	@Override
	public void getCodeSucceed(Message msg) {
		// Reset first so a success without data starts no countdown; with data the countdown
		// starts from data.next.
		countdownSeconds = 0;
		if (msg != null && msg.obj != null) {
			verImageData = ((VerImageInfo) msg.obj).data;
			imageCodeReady = true;
			if (verImageData != null) {
				countdownSeconds = verImageData.next;
				updateCountdown();
			}
			ToastUtil.show(this, R.string.ver_get_code_success);
		}
	}

	@Override
	public void checkFail(Message msg) {
		// Zeroing the counter stops any running countdown at its next tick.
		countdownSeconds = 0;
		if (msg.obj != null) {
			ToastUtil.show(UserPhoneActivity.this, msg.obj + "");
		} else {
			ToastUtil.show(this, R.string.ver_check_fail);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void checkSucceed(Message msg) {
		// Switches the screen into the second stage. setCompoundDrawables uses the drawable's own
		// bounds, hence setBounds to its minimum size first.
		statusIcon.setBackground(getResources().getDrawable(R.drawable.success_icon));
		Drawable drawable = getResources().getDrawable(R.drawable.phone_bind);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		statusLabel.setCompoundDrawables(null, drawable, null, null);
		statusLabel.setTextColor(getResources().getColor(R.color.font_auxiliary));
		descriptionLabel.setText(getResources().getString(R.string.ver_current_phone_number));
		mobileLabel.setVisibility(View.GONE);
		newMobileLayout.setVisibility(View.VISIBLE);
		smsCodeInput.setText("");
		smsCodeInput.clearFocus();
		// From here the submit label is non-blank, which routes submit to the update request; the
		// get-code button gets the re-acquire text, so the watcher no longer sees the initial
		// label.
		submitButton.setText(getResources().getString(R.string.complete));
		countdownSeconds = 0;
		getCodeButton.setEnabled(true);
		getCodeButton.setText(R.string.ver_reacquire_code);
	}

	@Override
	public void getSmsCode(String code) {
		// Only six-character codes are filled in; others are ignored.
		if (code != null && !"".equals(code) && code.length() == 6) {
			smsCodeInput.setText(code);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}

	@Override
	public void getUserInfoSucceed(boolean isInitData) {
		// Raises app event 1005 before closing; UserUpdateActivity registers for that code to
		// refresh its mobile display.
		BaseApplication.getInstance().dispatchIntent(1005, null);
		ToastUtil.show(this, "");
		finish();
	}

	@Override
	public void getUserInfoFail(boolean isInitdata) {

	}

	@Override
	public void loginFail(Message msg) {
	}
}
