/*
 * Takes a pay password and a payment mode, then either pays an app order (type 0) or exchanges a
 * gift for points (any other type). Every server call is a task id sent through requestWithoutArgs
 * or requestData. onConnection maps the id to a service call, and onProcessData routes the
 * Response through LoginActivity.handleResponse into a handler message code. The handler then
 * updates the screen or moves on. onCreate reads the intent first, and initPayments must precede
 * initViews because the mode view is given the list it builds.
 */
package com.seldevan.mall.activitys.mall.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.AppOrderSuceedActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Payments;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.apporder.AppOrderGetResult;
import com.seldevan.mall.manager.bean.apporder.ApporderSaveResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.middle.integral.IntegralParam;
import com.seldevan.mall.manager.service.ApporderService;
import com.seldevan.mall.manager.service.GbService;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.middle.IntegralService;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.MultiPaymentModeView;
import com.seldevan.mall.view.PayPwdEditText;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.tencent.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ScanPayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Success and failure message codes used only for the member-info task -111.
	 */
	private final int successCode = 101;
	private final int failureCode = 102;
	/**
	 * Task ids; the values passed to requestData must match the cases in onConnection and
	 * onProcessData.
	 */
	private final int orderQueryType = 1;
	private final int orderSaveType = 2;
	private final int giftExchangeType = 3;

	private String orderId = null;
	MultiPaymentModeView paymentModeView = null;
	private TextView amountView = null;
	private PayPwdEditText passwordEdit = null;
	private String selectedPayMode = "";

	private AppOrderGetResult orderResult;
	private int payType;// 0-订单付款 其他-积分兑换礼品
	private IntegralParam integralParam;
	/**
	 * Shown as the amount until an order result replaces it; in gift mode it is taken from the
	 * intent extra "totalgaobi".
	 */
	private String gaobiTotal = "0";
	List<Payments> payments;

	private void showOrderAmount(AppOrderGetResult result) {
		this.orderResult = result;
		if (this.orderResult != null && this.orderResult.data != null) {
			amountView.setText(new StringBuilder().append(result.data.orderAmount).toString());
		}

		// Starts task 10, the balance query, once the order amount is known; gift mode starts it
		// from onCreate instead.
		this.requestWithoutArgs(10);
	}

	private void onSaveSucceeded(ApporderSaveResult result) {

		ToastUtil.show(ScanPayActivity.this, "付款成功");
		Intent intent = new Intent(this, AppOrderSuceedActivity.class);
		// FLGS is true only when a result with data came back; gift exchange passes null, so it
		// reaches the next screen as false.
		boolean flgs = false;
		if (!Utils.isNull(result)) {
			if (!Utils.isNull(result.data)) {
				if (!Utils.isNull(result.data)) {
					flgs = true;
				}
			}
		}
		MyLog.error(this.getClass(), "suceed flgs:" + flgs);

		intent.putExtra("FLGS", flgs);
		this.startActivity(intent);
		// Finishing removes this form from the back stack after payment.
		this.finish();
	}

	private void queryOrder() {
		this.requestWithoutArgs(orderQueryType);
	}

	private void initViews() {
		setTitleBarBackground(R.string.scan_pay);
		this.hideTitleBar();
		amountView = (TextView) this.findViewById(R.id.scan_pay_amount);

		amountView.setText(gaobiTotal);
		paymentModeView = (MultiPaymentModeView) this.findViewById(R.id.payment_mode_view);
		paymentModeView.setPaymentsData(payments);
		passwordEdit = (PayPwdEditText) this.findViewById(R.id.scan_pay_password);

		this.findViewById(R.id.scan_pay_confirm).setOnClickListener(this);
	}

	/**
	 * 初始化支付方式列表。
	 */
	private void initPayments() {

		payments = new ArrayList<Payments>();
		String[] names = this.getResources().getStringArray(R.array.scan_pay_mode_names);
		String[] codes = this.getResources().getStringArray(R.array.scan_pay_mode_codes);

		// Names and codes are paired by index, so codes needs at least as many entries as names;
		// for example, names[1] pairs with codes[1].
		for (int i = 0; i < names.length; i++) {
			Payments payment = new Payments();
			payment.name = names[i];
			payment.code = codes[i];
			payments.add(payment);
		}
	}

	private void submitPayment() {
		String pwd = passwordEdit.getText().toString().trim();
		selectedPayMode = this.paymentModeView.getSelectPayMode();
		// The password is checked before the payment mode, so only the first missing input is
		// reported.
		if (pwd.length() <= 0) {
			ToastUtil.show(ScanPayActivity.this, "请输入密码");
		} else if (Util.isEmpty(selectedPayMode)) {
			ToastUtil.show(ScanPayActivity.this, "请选择支付方式");

		} else {
			if (payType == 0) {

				// Without a loaded order result the click does nothing, since payeeId comes from
				// it.
				if (orderResult != null && orderResult.data != null) {
					// Argument order must match the casts in onConnection: orderId, payeeId,
					// password, cipher key, pay mode.
					this.requestData(orderSaveType, orderId, orderResult.data.payeeId, passwordEdit.getPassWord(), passwordEdit.getCipherKey(),
							selectedPayMode);
				}
			} else {
				// Ten arguments, read back in this order as args[0] to args[9].
				this.requestData(giftExchangeType, integralParam.giftid, integralParam.storeid, integralParam.receiver, integralParam.tel,
						integralParam.address, integralParam.distributtype, integralParam.num, selectedPayMode, passwordEdit.getPassWord(),
						passwordEdit.getCipherKey());
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.scan_pay_confirm:
				submitPayment();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public Object onConnection(int taskId, Object... args) throws VNullPointerException {
		Response response = null;
		switch (taskId) {
		case orderQueryType:
			response = new ApporderService().getApporder(orderId);
			break;
		case orderSaveType:
			response = new ApporderService().saveApporder((String) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4]);
			break;
		case giftExchangeType:
			response = new IntegralService().exchangeGift((String) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4],
					(String) args[5], (String) args[6], (String) args[7], (String) args[8], (String) args[9]);
			break;
		case 10:
			response = new GbService().queryGbBalance();
			break;
		case -111:
			response = new UserService().getMemberInfo();
			break;
		default:
			response = null;
			break;
		}
		return response;
	}

	// 接收请求结果：订单信息用于显示金额，付款结果用于跳转
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes come from onProcessData: 33 order loaded, 234 order paid, 107 gift exchanged
			// with no result object, and 108 and 23 failures whose obj is the message text.
			switch (msg.what) {
			case 33:
				showOrderAmount((AppOrderGetResult) msg.obj);
				break;

			case 234:
				onSaveSucceeded((ApporderSaveResult) msg.obj);
				break;

			case 107:
				onSaveSucceeded(null);
				break;

			case 108:
			case 23:
				ToastUtil.show(ScanPayActivity.this, (String) msg.obj);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		payType = this.getIntent().getIntExtra("type", 0);
		if (payType == 0) {
			orderId = this.getIntent().getStringExtra("orderid");
			// Without an order id the activity closes before any layout is set.
			if (Util.isEmpty(orderId)) {
				finish();
				return;
			}
		} else {
			gaobiTotal = this.getIntent().getStringExtra("totalgaobi");
			integralParam = (IntegralParam) this.getIntent().getSerializableExtra("data");

		}
		setContentView(R.layout.activity_scan_pay);
		initPayments();
		initViews();
		if (payType == 0) {
			queryOrder();
		} else {
			// Gift mode has no order to query, so it goes straight to the balance query.
			requestWithoutArgs(10);
		}

	}

	@Override
	public void onProcessData(int taskId, Object data) {
		switch (taskId) {
		case orderQueryType:
			// Each task gets its own success and failure codes for the handler; all share the same
			// fallback error string.
			LoginActivity.handleResponse(this, handler, (Response) data, 33, 23, R.string.get_share_info_failed);
			break;
		case orderSaveType:
			LoginActivity.handleResponse(this, handler, (Response) data, 234, 23, R.string.get_share_info_failed);
			break;
		case giftExchangeType:
			LoginActivity.handleResponseWithFlag(this, handler, (Response) data, 107, 108, R.string.get_share_info_failed, false);
			break;
		case 10:
			LoginActivity.handleResponse(this, handler, (Response) data, 104, 105, R.string.get_share_info_failed);
			break;
		case -111:
			LoginActivity.handleResponse(this, handler, (Response) data, successCode, failureCode, R.string.get_share_info_failed);
			break;
		default:
			break;
		}
		// The loading dialog is dismissed after every task, including unknown ids.
		LoadingDialog.dismiss();
	}
}
