/*
 * Collects the real name, ID number and gender in a form. A click on go_back_title_button runs
 * submitUserInfo, which validates the input and calls requestData with id 1. onConnection returns
 * null for every id, and onProcessData passes results for ids 0 and 1 to the LoginActivity
 * dispatch helpers with a UserInfoRegisterHandler. onPrepareDialog resets date picker dialog 1 to
 * year, month and day.
 */
package com.seldevan.mall.activitys.account;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class UserInfoRegisterActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText realNameEdit;
	private EditText idCardEdit;

	RadioGroup genderGroup = null;

	private int year;
	private int month;
	private int day;

	private Handler handler = new UserInfoRegisterHandler(this);

	/**
	 * 初始化View
	 */
	private void initViews() {
		setTitleBarBackground(R.string.user_info_register_title);
		setTitle(getString(R.string.please_set_user_info));
		hideTitleBar();
		
		findViewById(R.id.go_back_title_button).setOnClickListener(this);

		// 选择性别
		genderGroup = (RadioGroup) findViewById(R.id.gender_radioGroup);
		genderGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {

					}
				});

		// 用户真实姓名
		realNameEdit = (EditText) findViewById(R.id.register_real_name_edit);

		// 用户身份证号码
		idCardEdit = (EditText) findViewById(R.id.idcard_number_edit);

	}

	private void submitUserInfo() {
		String realName = realNameEdit.getText().toString().trim();
		String idCard = idCardEdit.getText().toString().trim();
		if (realName.length() <= 0) {
			ToastUtil.show(this, R.string.please_input_real_name);
			return;
		}
		// Only an ID of exactly 18 characters after trimming passes, so a 15-digit number is
		// rejected.
		if (idCard.length() <= 0 || idCard.length() != 18) {
			ToastUtil.show(this, R.string.please_input_idcard_again);
			return;
		} else {
			// Gender is "1" when the boy button is checked and "0" otherwise, including when no
			// button is checked; the arguments go in the order "", gender, "", name, ID.
			requestData(1, "", genderGroup.getCheckedRadioButtonId() == R.id.boy_radioButton ? "1" : "0",
					"", realName, idCard);
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.go_back_title_button: {
				submitUserInfo();
			}
				break;
			}
		}
	}

	@Override
	public Object onConnection(int id, Object... args) {
		// Returns null for every request id, including 1.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_us_propose);
		initViews();
	}

	@Override
	public void onException(int what, BaseException exception) {
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		}
	}

	@Override
	public void onProcessData(int id, Object resultObject) {
		LoadingDialog.dismiss();
		switch (id) {
		// Results for request 0 go to handler code 1 on success and to code 0 on failure.
		case 0:
			LoginActivity.dispatchResponse(this, handler, (Response) resultObject, 
					1, 0, R.string.username_set_complete);
			break;
		// Request 1 is the one submitUserInfo sends. Success goes to handler code 2, failure to 0.
		case 1:
			LoginActivity.dispatchResponseWithFlag(this, handler, (Response) resultObject, 
					2, 0, R.string.username_set_complete, false);
			break;
		}
	}
}
