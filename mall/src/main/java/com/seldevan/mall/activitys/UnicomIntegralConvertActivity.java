/*
 * Lets a member convert carrier points by phone number. onCreate fetches member info (task 20)
 * only when none is cached, and onResume runs phone validation (task 30) only when it is cached. A
 * click on the convert button checks the entered amount against maxIntegral before task 40 runs.
 * Every task result goes from onProcessData to the shared handler, with message codes following
 * taskId*10+1 and taskId*10+2; task 40, for example, uses 401 and 402.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.integral.IntegralGroupActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.UnicomIntegralInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UnicomIntegralService;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * 联通积分兑换页面
 */
public class UnicomIntegralConvertActivity extends BaseActivity implements View.OnClickListener {

	TextView tvCurrentIntegral;
	EditText etConvertAmount;
	TextView tvConvertTip;

	private Button btnConvert;
	private Button btnIntegralGroup;

	RelativeLayout layoutHint;
	/**
	 * Upper bound for a conversion, kept as a string and parsed again on each click.
	 */
	String maxIntegral;
	UnicomIntegralInfo integralInfo;

	/**
	 * Receives message 13 from getPhoneNumber and every dispatched task result.
	 */
	private Handler handler = new IntegralConvertHandler(this);

	/** 
	 * 设置监听
	 */
	private void initListeners() {
		btnConvert.setOnClickListener(this);
		btnIntegralGroup.setOnClickListener(this);
		etConvertAmount.addTextChangedListener(new PhoneNumberTextWatcher(
				this));
	}

	/** 
	 * 获取页面资源
	 */
	private void initViews() {
		this.tvCurrentIntegral = (TextView) findViewById(R.id.tv_integral_amount);
		this.etConvertAmount = (EditText) findViewById(R.id.tv_phone_number);
		this.layoutHint = (RelativeLayout)findViewById(R.id.convert_layout_transparent);
		layoutHint.setVisibility(View.INVISIBLE);
		this.tvConvertTip = (TextView) findViewById(R.id.tv_order_promotion);
		// 兑换按钮
		this.btnConvert = (Button) findViewById(R.id.btn_convert);
		this.btnIntegralGroup = (Button) findViewById(R.id.btn_integral_group);
	}

	/** 
	 * 获取用户手机号，为空时发送提示消息并返回null
	 */
	private String getPhoneNumber(){
		String phoneNumber = UserInfoManager.getInstance(this).getUserPhoneNumber();
		// An empty number stops every phone-based task. The tip goes to the handler as message 13,
		// and the caller returns null instead of a Response.
		if(Utils.isEmpty(phoneNumber)){
			Message msg = new Message();
			msg.what = 13;
			msg.obj = getString(R.string.nomember_unicom_integral_tip);
			handler.sendMessage(msg);
			return null;
		}
		return phoneNumber;
	}
	
	/** 
	 * 点击
	 */
	@Override
	public void onClick(View view) {
		int id  = view.getId();
		// 兑换按钮点击事件
		if (id == btnConvert.getId()) {
			// 金额为空
			String convertStr = etConvertAmount.getText().toString().trim();
			if(Utils.isEmpty(convertStr)){
				ToastUtil.show(UnicomIntegralConvertActivity.this, R.string.integral_convert_hint);
				return;
			}
			// 超出金额
			int amount = Integer.parseInt(convertStr);
			if(amount > Integer.parseInt(maxIntegral)){
				ToastUtil.show(UnicomIntegralConvertActivity.this, R.string.integral_convert_exceed);
				return;
			}
			// This check comes after the upper bound, so "0" or "-5" both pass that check and land
			// here with the empty-amount hint.
			if(amount <= 0){
				ToastUtil.show(UnicomIntegralConvertActivity.this, R.string.integral_convert_hint);
				return;
			}
			// Task 40 rereads the EditText in onConnection rather than receiving the amount as an
			// argument.
			requestWithoutArgs(40);
		}else if(id == btnIntegralGroup.getId()){
			openActivity(IntegralGroupActivity.class);
		}
	}
	
	/** 
	 * 连接
	 */
	@Override
	public Object onConnection(int taskId, Object... object)
			throws VNullPointerException {
		Response response=null;
		String phoneNum = "";
		switch (taskId) {
		// Tasks 10, 30 and 40 all need the phone number and return null when getPhoneNumber does;
		// task 20 does not.
		case 10: {// 获取联通账户积分
			phoneNum = getPhoneNumber();
			if(Utils.isNull(phoneNum)){
				return null;
			}
			response = new UnicomIntegralService().getUnicomIntegral(phoneNum);
		}
			break;
		case 30: {// 验证手机是否为联通用户 
			phoneNum = getPhoneNumber();
			if(Utils.isNull(phoneNum)){
				return null;
			}
			response = new UnicomIntegralService().validatePhoneNum(phoneNum);
		}
		break;
		case 40: {// 兑换联通积分
			phoneNum = getPhoneNumber();
			if(Utils.isNull(phoneNum)){
				return null;
			}
			response = new UnicomIntegralService().convertUnicomIntegral(phoneNum, etConvertAmount.getText().toString());
		}
		break;
		case 20: {//获取会员信息
			response = new UserService().getMemberInfo();
		}
			break;
		}
		// Unknown task ids return null.
		return response;
	}
	
	/** 
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_unicom_integral_convert);
		setTitleBarBackground(R.string.unicom_integral_convert);
		hideTitleBar();
		// 初识赋值
		initViews();
		initListeners();
		// Without cached member info, validation waits: task 20 loads the info here, and the
		// onResume that follows skips task 30.
		if(UserInfoManager.getInstance(this).getUserInfoData() == null){
			requestWithoutArgs(20);
		}
	}
	
	/**
	 * 恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(UserInfoManager.getInstance(this).getUserInfoData() != null){
			//获取到用户信息的情况下才能请求
			requestWithoutArgs(30);
		}
	}

	/** 
	 * 处理
	 */
	@Override
	public void onProcessData(int taskId, Object o) {
		switch (taskId) {
		case 10://获取联通的积分
			dispatchObjectResponse(this, handler, (Response) o, 101, 102);
			break;
		case 30://验证
			dispatchObjectResponse(this, handler, (Response) o, 301, 302);
			break;
		case 40://兑换联通积分
			dispatchObjectResponse(this, handler, (Response) o, 401, 402);
			break;
		case 20: //获取会员信息
			// Member info goes through LoginActivity's dispatcher with codes 201 and 202 and a
			// load-failure string, not through the object dispatcher.
			LoginActivity.dispatchMemberInfo(this, handler, (Response) o, 201, 202, R.string.load_fail);
			break;
		}
	}
}
