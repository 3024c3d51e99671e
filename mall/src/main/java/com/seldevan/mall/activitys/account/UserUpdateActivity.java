/*
 * Shows the signed-in user's profile summary from UserInfoManager, with the mobile and ID-card
 * numbers masked, and opens the phone, address, ID-card and safety screens from their rows.
 * onCreate registers this activity for app event 1005, and onAppEvent re-reads the user data to
 * refresh the name and masked mobile, so a number changed on the phone screen shows here on
 * return.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.OnAppEventListener;
import com.seldevan.mall.manager.bean.user.UserInfo.MemberInfoData;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/***
 * 资料修改页
 */
public class UserUpdateActivity extends BaseActivity implements View.OnClickListener, OnAppEventListener {

	private TextView nameText;
	private TextView birthdayText;
	private TextView mobileText;
	private TextView idCardText;
	private IconfontView sexIcon;
	private TextView sexText;
	private RelativeLayout mobileLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout idCardLayout;
	private RelativeLayout safetyLayout;
	private MemberInfoData userInfoData = null;
	private String money = null;

	private void initViews() {
		setTitleText(R.string.user_copy);
		hideTitleBar();
		userInfoData = UserInfoManager.getInstance(this).getUserInfoData();
		// Without cached user data the screen cannot be filled; finish() only schedules closing,
		// so onCreate still goes on to register for event 1005.
		if (userInfoData == null) {
			ToastUtil.show(this, R.string.data_request_error);
			finish();
			return;
		}
		nameText = (TextView) findViewById(R.id.nameText);
		nameText.setText(userInfoData.name);
		birthdayText = (TextView) findViewById(R.id.birthdayText);
		birthdayText.setText(userInfoData.birthday);
		mobileText = (TextView) findViewById(R.id.mobileText);
		String mobileStr = userInfoData.mobile;
		if (mobileStr == null || "".equals(userInfoData.mobile)) {
			mobileStr = "未设置手机号";
		} else {
			// A non-empty number needs at least 9 characters for substring(3, 9); for 13812345678
			// the six characters 123456 become asterisks, giving 138******78.
			mobileStr = userInfoData.mobile.replace(userInfoData.mobile.substring(3, 9), "******");
		}
		String cardStr = userInfoData.certificateNo;
		if (cardStr == null || "".equals(cardStr)) {
			cardStr = "";
		} else {
			// An 18-character number keeps only its first and last characters, with the 16 between
			// replaced by asterisks; any other length shows the error text instead.
			if (cardStr.length() == 18)
				cardStr = cardStr.replace(cardStr.substring(1, 17), "****************");
			else {
				cardStr = "身份证账号有误";
			}
		}
		mobileText.setText(mobileStr);
		idCardText = (TextView) findViewById(R.id.idCardText);
		idCardText.setText(cardStr);
		sexIcon = (IconfontView) findViewById(R.id.sexIcon);
		sexText = (TextView) findViewById(R.id.sexTextView);
		if ("".equals(userInfoData.sex)) {
			sexText.setText("");
			sexIcon.setText(getResources().getString(R.string.gender_male));
			sexIcon.setTextColor(getResources().getColor(R.color.stars_color));
		} else if ("".equals(userInfoData.sex)) {
			sexText.setText("");
			sexIcon.setText(getResources().getString(R.string.gender_female));
			sexIcon.setTextColor(getResources().getColor(R.color.color_tv_ff069f));
		}
		mobileLayout = (RelativeLayout) findViewById(R.id.mobileLayout);
		mobileLayout.setOnClickListener(this);
		addressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
		addressLayout.setOnClickListener(this);
		idCardLayout = (RelativeLayout) findViewById(R.id.idCardLayout);
		idCardLayout.setOnClickListener(this);
		safetyLayout = (RelativeLayout) findViewById(R.id.safetyLayout);
		safetyLayout.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_account_user_update);
		initViews();
		// 1005 is the same code UserPhoneActivity passes to dispatchIntent before closing; events
		// for it arrive in onAppEvent.
		BaseApplication.getInstance().dispatchEvent(1005, this);
	}

	@Override
	public void onProcessData(int requestCode, Object data) {
		LoadingDialog.dismissLoading();
	}

	@Override
	public Object onConnection(int requestCode, Object... args) {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.mobileLayout:
				startActivity(new Intent(getCurrentActivity(), UserPhoneActivity.class));
				break;
			case R.id.addressLayout:
				startActivity(new Intent(getCurrentActivity(), AddressManagerActivity.class));
				break;
			case R.id.idCardLayout:
				startActivity(new Intent(getCurrentActivity(), UserIdCardManagerActivity.class));
				break;
			case R.id.safetyLayout:
				startActivity(new Intent(getCurrentActivity(), UserSafetyActivity.class));
				break;
			}
		}
	}

	@Override
	public void onAppEvent(int requestCode, Object data) {
		// Only the name and mobile are refreshed, and the name only when a mobile is present.
		userInfoData = null;
		userInfoData = UserInfoManager.getInstance(this).getUserInfoData();
		mobileText = (TextView) findViewById(R.id.mobileText);
		if (userInfoData.mobile != null && !"".equals(userInfoData.mobile)) {
			nameText.setText(userInfoData.name);
			String mobile = userInfoData.mobile;
			// Seven characters, indices 3 to 9, are masked here: 13812345678 becomes 138*******8,
			// one more hidden digit than initViews shows.
			mobile = mobile.replace(mobile.substring(3, 10), "*******");
			mobileText.setText(mobile);
		} else {
			mobileText.setText("未设置手机号");
		}
	}
}
