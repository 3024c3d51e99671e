/*
 * Takes an amount and a payment password, asks BarcodeService to generate a member barcode and
 * opens BarcodeResultActivity with the result. submitBarcode validates the inputs and starts
 * request type 0 with no arguments. onConnection reads the amount and password from the views when
 * the request runs, and onProcessData shows the result or the error text.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.barcode.GenerationBarcodeResult;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.BarcodeService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.PayPwdEditText;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * 账户二维码
 * 
 *
 */
public class BarcodeActivity extends BaseActivity {
	
	/**
	 * 金额
	 */
	private EditText amountEdit;
	
	/**
	 * 支付密码
	 */
	private PayPwdEditText payPasswordEdit;
	
	/**
	 * 初始化页面布局
	 */
	private void initViews() {
		setTitleBarBackground(R.string.member_barcode);
		// 隐藏标题栏
		hideTitleBar();
		
		amountEdit = (EditText) findViewById(R.id.order_pay_amount_edit);
		amountEdit.setHint(R.string.input_amount);
		findViewById(R.id.done_text_input).setVisibility(View.GONE);
		
		payPasswordEdit=(PayPwdEditText) findViewById(R.id.order_pay_password_edit);
		payPasswordEdit.setVisibility(View.VISIBLE);
		payPasswordEdit.StopPassGuardKeyBoard();
		findViewById(R.id.barcode_submit).setOnClickListener(new BarcodeSubmitListener(this));
	}
	
	/**
	 * 提交数据
	 */
	public void submitBarcode() {
		// The checks below short-circuit, so Double.valueOf only sees text that passed isNumber.
		// Any amount that parses to 0 or less is rejected.
		String amount = amountEdit.getText().toString().trim();
		// 验证输入的金额
		if (Utils.isNull(amount) || !Utils.isNumber(amount) || Double.valueOf(amount) <= 0) {
			ToastUtil.show(this, R.string.input_valid_amount);
			return;
		}
		// 验证输入的支付密码
		if (Utils.isNull(payPasswordEdit.getText().toString().trim())) {
			ToastUtil.show(this, R.string.input_pay_pwd);
			return;
		}
		// 发送请求
		requestWithoutArgs(0);
	}
	
	/**
	 * 显示生成条形码结果
	 * @param result
	 */
	public void showBarcodeResult(GenerationBarcodeResult result) {
		Intent intent = new Intent(this, BarcodeResultActivity.class);
		// These extra keys must match the ones BarcodeResultActivity reads in onCreate.
		intent.putExtra("validTime", result.data.validTime);
		intent.putExtra("barcode", result.data.barcode);
		startActivity(intent);
	}

	@Override
	public Object onConnection(int type, Object... objects)
			throws VNullPointerException {
		Response response = null;
		switch (type) {
		case 0:
			// The password goes together with the cipher key from PayPwdEditText. The amount is
			// taken from the field at request time, as typed.
			response = new BarcodeService().generationBarcode(amountEdit.getText().toString(), 
					payPasswordEdit.getPassWord(), payPasswordEdit.getCipherKey(), "1");
			break;
		}
		return response;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_vip_card);
		initViews();
	}
	
	@Override
	public void onException(int type, BaseException exp) {
		LoadingDialog.dismiss();
		ToastUtil.show(this, exp.getMessage());
	}
	
	@Override
	public void onProcessData(int type, Object object) {
		switch (type) {
		case 0:
			LoadingDialog.dismiss();
			// A null result shows an empty toast, and a failed Response shows its errorMessage.
			if (!Utils.isNull(object)) {
				Response response = (Response) object;
				if (response.isSuccess) {
					showBarcodeResult((GenerationBarcodeResult) response.obj);
				} else {
					ToastUtil.show(this, response.errorMessage);
				}
			} else {
				ToastUtil.show(this, "");
			}
			break;
		}
	}
}
