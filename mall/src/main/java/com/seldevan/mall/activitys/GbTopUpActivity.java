/*
 * Top-up screen. onCreate hides the payment view, creates the payment helper and issues task 2.
 * That task fetches payment methods of type "3" from OrderService. The response goes through
 * LoginActivity.handleResponse with codes 107/108 to TopUpHandler. showPayments then fills the
 * view either from the result or from the defaultPayments resource arrays, preselecting the first
 * entry.
 */
package com.seldevan.mall.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Payments;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.pay.PaymentsInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.OrderService;
import com.seldevan.mall.view.PaymentModeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 充值界面
 * 
 */
public class GbTopUpActivity extends BaseActivity {
	/**
	 * This is the task id sent by requestWithoutArgs and matched as case 2 in onConnection and
	 * onProcessData.
	 */
	private final int requestCode = 2;

	private TopUpPaymentHelper paymentHelper;

	Payments selectedPayment = null;

	String selectedCode = "";

	PaymentModeView paymentView = null;

	List<Payments> paymentList;

	public static List<Payments> defaultPayments(Context context) {
		List<Payments> list = new ArrayList<Payments>();
		String[] name = context.getResources().getStringArray(R.array.payment_default_name);
		String[] code = context.getResources().getStringArray(R.array.payment_default_code);

		// Names and codes are paired by index, so the code array must be at least as long as the
		// name array.
		for (int i = 0; i < name.length; i++) {
			Payments payments = new Payments();
			payments.name = name[i];
			payments.code = code[i];
			list.add(payments);
		}
		return list;
	}

	void showPayments(PaymentsInfo result) {
		// A null result, null data or an empty list all fall back to the resource defaults.
		if (result == null || result.data == null || result.data.size() <= 0) {
			paymentList = defaultPayments(GbTopUpActivity.this);
		} else {
			paymentList = result.data;
		}

		// The first payment becomes the preselected one, and its code is kept in selectedCode.
		selectedPayment = paymentList.get(0);
		selectedCode = selectedPayment.code;
		paymentView.setData(selectedPayment, paymentList);
		paymentView.setVisibility(View.VISIBLE);
	}

	private Handler handler = new TopUpHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_account_grappee_top_up);
		this.setTitleBarBackground(R.string.gaobi_top_up);
		this.hideTitleBar();

		paymentView = (PaymentModeView) findViewById(R.id.account_top_payment_view);
		paymentView.setActivity(new TopUpPaymentListener(this));
		// The view stays hidden until showPayments has data to show.
		paymentView.setVisibility(View.GONE);

		this.paymentHelper = new TopUpPaymentHelper(this);

		this.requestWithoutArgs(requestCode);
	}

	@Override
	public Object onConnection(int taskId, Object... args) throws VNullPointerException {
		switch (taskId) {
		case 2:
			return new OrderService().getPaymentMethods("3");
		default:
			break;
		}
		return null;
	}

	@Override
	public void onProcessData(int taskId, Object data) {
		switch (taskId) {
		case 2:
			// The trailing false is passed through unchanged to LoginActivity.handleResponse,
			// together with the 107/108 codes for the handler.
			LoginActivity.handleResponse(GbTopUpActivity.this, handler, (Response) data, 107, 108,
					R.string.get_share_info_failed, false);
			break;
		default:
			break;
		}

	}
}
