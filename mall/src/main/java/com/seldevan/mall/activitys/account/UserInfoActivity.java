/*
 * Completes the account's real-name details for the mobile number held by UserInfoManager. The
 * text watcher shows a clear button beside each field while that field has text. Submit validates
 * the input and sends updateWhat with requestWithoutArgs; onConnection calls
 * userService.updateUserInfo with the values captured at click time. onProcessData passes the
 * Response to UserPhoneActivity.dispatchResponseWithFlag. Id 888 is forwarded to loginManager when
 * it is set.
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
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.login.LoginManager;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * 完善信息页
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
		LoginManager.LoginResultListener {
	private TextView mobileTextView;
	EditText realNameEdit;
	EditText idCardEdit;
	IconfontView clearNameButton;
	IconfontView clearIdCardButton;
	Button submitButton;

	/**
	 * realName and idCard are captured in onClick just before the request and read in
	 * onConnection, so edits made after submit do not change what is sent.
	 */
	private String mobile, realName, idCard;

	LoginManager loginManager;

	private final int updateWhat = 100;
	private final int errorWhat = 102;

	private UserService userService = new UserService();

	/**
	 * 初始化View
	 */
	private void initViews() {
		setTitleBarBackground(R.string.user_info_title);
		hideTitleBar();
		mobile = UserInfoManager.getInstance(this).getMobile();

		// 姓名
		realNameEdit = (EditText) findViewById(R.id.real_name_edit);

		// 显示手机号
		mobileTextView = (TextView) findViewById(R.id.real_name_tv);
		// The number is appended to the label text that the layout already holds.
		mobileTextView.setText(mobileTextView.getText().toString() + mobile);

		// 姓名
		realNameEdit.addTextChangedListener(textWatcher);
		// 身份证
		idCardEdit = (EditText) findViewById(R.id.info_idcard_number_edit);
		idCardEdit.addTextChangedListener(textWatcher);
		// 清除按钮
		clearNameButton = (IconfontView) findViewById(R.id.clear_name_button);
		clearNameButton.setOnClickListener(this);
		clearIdCardButton = (IconfontView) findViewById(R.id.clear_idcard_button);
		clearIdCardButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.user_info_submit_button);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Shared by both fields, and it checks both on every change, so an edit to either field
	 * refreshes both clear buttons.
	 */
	TextWatcher textWatcher = new TextWatcher() {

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
			// 姓名
			if (realNameEdit.getText().toString().length() > 0) {
				clearNameButton.setVisibility(View.VISIBLE);
			} else {
				clearNameButton.setVisibility(View.GONE);
			}
			// 身份证
			if (idCardEdit.getText().toString().length() > 0) {
				clearIdCardButton.setVisibility(View.VISIBLE);
			} else {
				clearIdCardButton.setVisibility(View.GONE);
			}

		}
	};

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.clear_name_button:
				// 清除姓名
				realNameEdit.setText("");
				break;
			case R.id.clear_idcard_button:
				// 清除身份证号码
				idCardEdit.setText("");
				break;
			case R.id.user_info_submit_button:
				// 提交用户新信息
				realName = realNameEdit.getText().toString().trim();
				idCard = idCardEdit.getText().toString().trim();
				// Only lengths are checked: the mobile must be exactly 11 characters, the trimmed
				// name must not be empty, and the trimmed ID must be exactly 18 characters, so a
				// 15-digit number is rejected.
				if (mobile == null || mobile.length() != 11) {
					ToastUtil.show(this, R.string.get_mobile_error);
					return;
				}
				if (realName == null || realName.length() <= 0) {
					ToastUtil.show(this, R.string.username_null);
					return;
				}
				if (idCard == null || idCard.length() != 18) {
					ToastUtil.show(this, R.string.idcard_error);
					return;
				}
				requestWithoutArgs(updateWhat);
				break;
			}
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case updateWhat:
				ToastUtil.show(UserInfoActivity.this, R.string.register_success);
				// An intent extra "userInfo" equal to 1 sends the user on to UserUpdateActivity
				// before this screen closes.
				if (1 == getIntent().getIntExtra("userInfo", 0)) {
					startActivity(new Intent(UserInfoActivity.this,
							UserUpdateActivity.class));
				}
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void loginFail(Message msg) {
	}

	@Override
	public void getUserInfoSucceed(boolean hasHasBindBankCard) {
		ToastUtil.show(UserInfoActivity.this, R.string.register_success);
		if (1 == getIntent().getIntExtra("userInfo", 0)) {
			startActivity(new Intent(UserInfoActivity.this,
					UserUpdateActivity.class));
		}
		finish();
	}

	@Override
	public void getUserInfoFail(boolean needBindBankCard) {
	}

	@Override
	public Object onConnection(int id, Object... args)
			throws VNullPointerException {
		Object obj = null;
		switch (id) {
		case updateWhat:
			obj = userService.updateUserInfo(mobile, realName, idCard);
			break;

		// 888 is passed through to loginManager, and the result is null when loginManager is not
		// set.
		case 888:
			if (loginManager != null) {
				obj = loginManager.onConnection(id, args);
			}
			break;
		}
		return obj;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_us_real_name);
		initViews();
	}

	@Override
	public void onProcessData(int id, Object resultObject) {
		LoadingDialog.dismiss();
		switch (id) {
		case updateWhat:
			// Success is handled through updateWhat; errorWhat is a no-op in the handler, so
			// failures only show through the dispatcher.
			UserPhoneActivity.dispatchResponseWithFlag(this, handler,
					(Response) resultObject, updateWhat, errorWhat,
					R.string.check_code_fail, false);
			break;
		case 888:
			if (loginManager != null) {
				loginManager.onProcessData(id, resultObject);
			}
			break;

		}
	}
}
