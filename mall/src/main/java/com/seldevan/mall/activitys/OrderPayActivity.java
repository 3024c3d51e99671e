/*
 * Pays for an order out of two account balances, balance and gbBalance, which the user picks with
 * two check boxes and confirms with a payment password. The int extra "type" chooses the flow: 0
 * saves an app order, 1 exchanges a gift, 2 recharges a phone, 3 tops up, 4 makes a pay barcode
 * for an amount the user types, and 5 goes through submitPay. onCreate reads that type's
 * parameters and shows the price, then loads balances (request 10) and member info (request 15).
 * Each request is a numeric code: onConnection makes the service call for the code, and
 * onProcessData passes the Response to a dispatch helper that posts result codes to PayHandler.
 * validateAndPay checks the selection, password and amount, then picks the request that fits the
 * order type.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.BarcodeResultActivity;
import com.seldevan.mall.activitys.account.ChangePWPayActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.shop.PayResultActivity;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.GbBalanceInfo;
import com.seldevan.mall.manager.bean.PayPassStatus;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.apporder.AppOrderGetResult;
import com.seldevan.mall.manager.bean.apporder.ApporderSaveResult;
import com.seldevan.mall.manager.bean.barcode.GenerationBarcodeResult;
import com.seldevan.mall.manager.data.DataChangeManager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.LifePayPhoneNumberParam;
import com.seldevan.mall.manager.param.LifePayTopUpParam;
import com.seldevan.mall.manager.param.middle.integral.IntegralParam;
import com.seldevan.mall.manager.service.ApporderService;
import com.seldevan.mall.manager.service.BarcodeService;
import com.seldevan.mall.manager.service.GbService;
import com.seldevan.mall.manager.service.LifePayService;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.middle.IntegralService;
import com.seldevan.mall.manager.service.openshop.PayOpenShopService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PayPassGetStatus.GetStatusListener;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.PayPwdEditText;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.text.DecimalFormat;

public class OrderPayActivity extends BaseActivity implements
		GetStatusListener {
	PayPwdEditText payPwdEdit;
	private TextView totalPriceView;
	private TextView balanceView;
	private TextView gbBalanceView;
	private CheckBox balanceCheck;
	private CheckBox gbCheck;
	private Button payButton;
	String fromPage;

	private int orderType;
	private LinearLayout normalLayout;
	private LinearLayout giftLayout;
	private String payType;
	TextView tipView;
	LinearLayout payPwdLayout;
	EditText amountEdit;
	GbBalanceInfo balanceInfo;
	private String price;
	private LifePayPhoneNumberParam phoneParam;
	private int topUpType;
	private LifePayTopUpParam topUpParam;

	private IntegralParam integralParam;
	private String billNo;
	private AppOrderGetResult orderResult;
	/**
	 * Validation errors are posted to this handler as what 2 with the message text in obj; the
	 * dispatch helpers post their result codes here as well.
	 */
	private Handler handler = new PayHandler(this);
	/**
	 * Set by showBalances: false when the two balances together cannot cover the price, which
	 * makes submitPay show a tip instead of paying.
	 */
	private boolean canPay = true;

	private void onSaveOrderSucceed(ApporderSaveResult result) {
		ToastUtil.showText(this, "");
		// Marks purse data as changed in the shared DataChangeManager, then opens the success page
		// and closes this one.
		DataChangeManager.getInstance().setPurseDataChanged(true);
		Intent intent = new Intent(this, AppOrderSuceedActivity.class);
		boolean succeed = !Utils.isNull(result) && !Utils.isNull(result.data)
				&& !Utils.isNull(result.data);
		MyLog.error(getClass(), "suceed flgs:" + succeed);
		startActivity(intent);
		finish();
	}

	private void showConfirmDialog(String message) {
		try {

			// A failure to show the dialog is caught and printed, so the screen stays open.
			ConfirmDialog.showDialog(this, message, "", "",
					new SetPayPwdConfirmListener(this),
					new SetPayPwdCancelListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readExtras() {
		billNo = getIntent().getStringExtra("bill");
		fromPage = getIntent().getStringExtra("from");

	}

	/**
	 * Shown when the back key is pressed.
	 */
	final void showLeaveConfirm() {
		try {
			ConfirmDialog.showDialogRes(this, R.string.pay_item0204dlg_title,
					R.string.gb_title_confirm, R.string.gb_title_cancle,
					new LeavePayConfirmListener(this),
					new LeavePayCancelListener(this));
		} catch (Exception e) {
			// A leave dialog that fails to show is sent to the crash reporter as well as printed.
			CrashReporter.getInstance().report(e, null);
			e.printStackTrace();
		}

	}

	private void showOrderAmountAndLoadBalances() {
		if (null != orderResult && null != orderResult.data) {
			// For type 0 the price comes from the order object; an orderAmount that is not a
			// number makes parseFloat throw.
			price = orderResult.data.orderAmount;
			totalPriceView
					.setText(Utils.FloatToString(Float.parseFloat(price)) + "");
		}
		requestWithoutArgs(10);
		requestWithoutArgs(15);
	}

	final void showBalances() {
		// Expects balanceInfo to be filled in already from the balance query, and price to be set
		// for every type except 4.
		balanceView.setText(balanceInfo.data.BALANCE + "");
		gbBalanceView.setText(balanceInfo.data.GBBALANCE + "");

		float balance = Float.parseFloat(balanceInfo.data.BALANCE);
		float gbBalance = Float.parseFloat(balanceInfo.data.GBBALANCE);
		// A check box is enabled only when its balance is above zero.
		balanceCheck.setEnabled(balance > 0);
		gbCheck.setEnabled(gbBalance > 0);
		// Type 4 has no fixed price, so boxes are not preselected and canPay is left unchanged.
		if (orderType == 4) {
			return;
		}
		float orderPrice = Float.parseFloat(price);
		// Example with price 50: gbBalance 60 checks only the gb box; gbBalance 20 and balance 40
		// check both, since 60 covers 50; gbBalance 0 and balance 50 check balance and leave the
		// gb box as it was; a total of 30 shows the tip, hides the password layout and sets canPay
		// to false.
		if (!(balance + gbBalance < orderPrice)) {
			if (gbBalance >=  orderPrice) {
				gbCheck.setChecked(true);
				balanceCheck.setChecked(false);
			} else {
				if (gbBalance > 0) {
					gbCheck.setChecked(true);
				}
				balanceCheck.setChecked(true);
			}
			tipView.setVisibility(View.GONE);
			setTitle(getString(R.string.balance_gb_forwarding_pay));
			payButton.setText(R.string.balance_gb_forwarding_pay);
			canPay = true;
		} else {
			tipView.setVisibility(View.VISIBLE);
			findViewById(R.id.mall_pay_pwd_layout).setVisibility(View.GONE);
			setTitle(getString(R.string.balance_gb_enged_forwarding_pay));
			payButton.setText(R.string.balance_gb_enged_forwarding_pay);
			canPay = false;
		}
	}

	private void submitPay() {
		// A user who is not logged in is sent to login, and no payment is attempted.
		if (!UserInfoManager.getInstance(this).isLogin()) {
			IntentHelper.start(this, LoginActivity.class);
		} else {
			if (canPay) {
				String payPwd = payPwdEdit.getText().toString().trim();

				if (Utils.isEmpty(payPwd)) {
					ToastUtil.show(this, R.string.mall_pay_pwd_tip);
				} else {

					// This path joins the types with a comma; with neither box checked it shows an
					// error toast and sends no request.
					if (gbCheck.isChecked() && balanceCheck.isChecked()) {
						payType = "1,2";
					} else if (balanceCheck.isChecked()) {
						payType = "1";
					} else if (gbCheck.isChecked()) {
						payType = "2";
					} else {
						ToastUtil.show(OrderPayActivity.this,
								R.string.pay_item0201_errmsg01);
						return;
					}
					// Request 2 pays the bill whose number came from the "bill" extra, using the
					// payType set just above.
					requestWithoutArgs(2);
				}
			} else {
				ToastUtil.show(this, R.string.balance_gb_enged_tip);
			}
		}
	}

	private Object requestPhoneRecharge() throws VNullPointerException {

		handler.sendEmptyMessage(3);

		// Unlike validateAndPay, both boxes here give "1&moneyType=2" for the service; with
		// neither box checked payType stays null.
		String payType = null;
		if (balanceCheck.isChecked() && gbCheck.isChecked()) {
			payType = "1&moneyType=2";
		} else {
			if (balanceCheck.isChecked()) {
				payType = "1";
			} else if (gbCheck.isChecked()) {
				payType = "2";
			}
		}

		// phoneParam must have come from the "param" extra (type 2); the password and cipher key
		// are copied into it just before the call.
		phoneParam.setCipherKey(payPwdEdit.getCipherKey());
		phoneParam.setPayPwd(payPwdEdit.getPassWord());
		return new LifePayService().phoneRecharge(phoneParam, payType);
	}

	private Object requestTopUp() throws VNullPointerException {

		handler.sendEmptyMessage(3);

		String payType = null;
		if (balanceCheck.isChecked() && gbCheck.isChecked()) {
			payType = "1&moneyType=2";
		} else {
			if (balanceCheck.isChecked()) {
				payType = "1";
			} else if (gbCheck.isChecked()) {
				payType = "2";
			}
		}

		topUpParam.setCipherKey(payPwdEdit.getCipherKey());
		topUpParam.setPayPwd(payPwdEdit.getPassWord());
		// The top-up puts its money type inside the param object, while the recharge passes it as
		// a separate argument; topUpType comes from its own extra.
		topUpParam.setMoneyType(payType);
		return new LifePayService().topUp(topUpParam, topUpType);
	}

	private void bindListeners() {
		payButton.setOnClickListener(new PayButtonClickListener(this));
		setTitleBarRightListener(new PayTitleRightClickListener(this));

		// The text watcher is attached to the amount field that is used only by the type 4 barcode
		// flow.
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));

	}

	private void validateAndPay() {

		// A visible tip means showBalances found the balances too low for the price.
		if (tipView.getVisibility() == View.VISIBLE) {
			ToastUtil.show(this, R.string.balance_gb_enged_tip);
		} else if (orderType == 5) {
			submitPay();
		} else if (balanceCheck.isChecked() || gbCheck.isChecked()) {
			if (Utils.isEmpty(payPwdEdit.getText().toString())) {
				Message message = new Message();
				message.what = 2;
				message.obj = getString(R.string.mall_pay_pwd_tip);
				handler.sendMessage(message);
			} else {
				// Without a pay password the user is sent to set one; onActivityResult then shows
				// the password field or prompts again.
				if (UserInfoManager.getInstance(this).hasPayPassWord()) {
					// Example for type 4: balance 30, gbBalance 20, only balance checked gives a
					// total of 30, so 40 is rejected and 25 goes through; text that is not a
					// number, and any amount of 0 or less, is rejected first.
					if (4 == orderType) {
						String price = amountEdit.getText().toString();
						if (!Utils.isNumber(price)) {
							Message message = new Message();
							message.what = 2;
							message.obj = getString(R.string.invalid_exchange_amount);
							handler.sendMessage(message);
							return;
						}

						float amount = Float.parseFloat(price);
						if (amount <= 0) {
							Message message = new Message();
							message.what = 2;
							message.obj = getString(R.string.invalid_exchange_amount);
							handler.sendMessage(message);
							return;
						}
						
						float totalBalance = 0;
						float balance = Float
								.parseFloat(balanceInfo.data.BALANCE);
						float gbBalance = Float
								.parseFloat(balanceInfo.data.GBBALANCE);
						if (balanceCheck.isChecked()) {
							totalBalance += balance;
						} 
						if (gbCheck.isChecked()) {
							totalBalance += gbBalance;
						} 
						if (amount > totalBalance) {
							Message message = new Message();
							message.what = 2;
							message.obj = getString(R.string.invalid_exchange_biggeramount);
							handler.sendMessage(message);
							return;
						}
					}
					// The empty default cannot reach a request, because this branch is entered
					// only with at least one box checked.
					String payType = "";
					if (balanceCheck.isChecked() && gbCheck.isChecked()) {
						payType = "1,2";
					} else if (balanceCheck.isChecked()) {
						payType = "1";
					} else if (gbCheck.isChecked()) {
						payType = "2";
					}
					if (orderType == 0) {
						// If the order object has no data, no request is sent and no message is
						// shown.
						if (orderResult != null && orderResult.data != null) {
							requestData(14,
									orderResult.data.orderCode,
									orderResult.data.payeeId,
									payPwdEdit.getPassWord(),
									payPwdEdit.getCipherKey(),
									payType);
						}
					} else if (orderType == 4) {
						// Only payType is passed; onConnection reads the amount from amountEdit
						// again when it builds the barcode request.
						requestData(
								17,
								payType);
					} else {
						switch (orderType) {
						case 1:
							// The argument order must match the casts of params[0] to params[9] in
							// onConnection's case 16.
							requestData(
									16,
									integralParam.giftid,
									integralParam.storeid,
									integralParam.receiver,
									integralParam.tel,
									integralParam.address,
									integralParam.distributtype,
									integralParam.num,
									payType,
									payPwdEdit.getPassWord(),
									payPwdEdit.getCipherKey());
							break;
						// Requests 11 and 12 work out their own money type in requestPhoneRecharge
						// and requestTopUp, so the payType set above is not used for them.
						case 2:
							requestWithoutArgs(11);
							break;
						case 3:
							requestWithoutArgs(12);
							break;
						default:
							break;
						}
					}
				} else {
					openChangePayPwd();
				}
			}
		} else {
			Message message = new Message();
			message.what = 2;
			message.obj = getString(R.string.mall_pay_select_tip);
			handler.sendMessage(message);

		}
	}

	private void initViews() {
		payPwdEdit = (PayPwdEditText) findViewById(R.id.mall_pay_pwd_edit);
		payPwdEdit.StopPassGuardKeyBoard();
		totalPriceView = (TextView) findViewById(R.id.mall_pay_item02_txt03);
		balanceView = (TextView) findViewById(R.id.mall_pay_item02_txt06);
		gbBalanceView = (TextView) findViewById(R.id.mall_pay_item02_txtbb);
		balanceCheck = (CheckBox) findViewById(R.id.mall_pay_item02_checkbox06);
		gbCheck = (CheckBox) findViewById(R.id.mall_pay_item02_checkboxbb);
		payButton = (Button) findViewById(R.id.mall_pay_item02_btn);
		tipView = (TextView) findViewById(R.id.mall_pay_tip);
		normalLayout = (LinearLayout) findViewById(R.id.mall_pay_normal_layout);
		giftLayout = (LinearLayout) findViewById(R.id.mall_pay_gift_layout);
		payPwdLayout = (LinearLayout) findViewById(R.id.mall_pay_pwd_layout);
		amountEdit = (EditText) findViewById(R.id.mall_pay_gift_edit);

	}

	/**
	 * 去修改支付密码页面
	 */
	protected void openChangePayPwd() {
		Intent intent = new Intent(this, ChangePWPayActivity.class);
		// The request code is not checked in onActivityResult, which reacts to any returning
		// result.
		startActivityForResult(intent, 10010);
	}

	protected void navigateToPayResult(Object result) {
		if (result instanceof GenerationBarcodeResult) {// 付款: the member's pay code
			GenerationBarcodeResult code = (GenerationBarcodeResult) result;
			// Both branches close this screen after starting the next one; the barcode page gets
			// validTime and the barcode string.
			startActivity(new Intent(this, BarcodeResultActivity.class)
					.putExtra("validTime", code.data.validTime).putExtra("barcode", code.data.barcode));
		} else {
			IntentHelper.start(OrderPayActivity.this, PayResultActivity.class);
		}
		finish();
	}

	@Override
	public void getFail(Message msg) {
		// A failed pay-password status lookup still continues to validation and payment.
		validateAndPay();
	}

	@Override
	public void getSucceed(Message msg) {
		if (msg.obj != null) {
			PayPassStatus status = (PayPassStatus) msg.obj;
			// Status "1" shows a tip dialog instead of paying; any other status, or no status
			// object, goes on to validateAndPay.
			if ("1".equals(status.data.status)) {
				try {
					ConfirmDialog.showTipDialog(this,
							getResources().getString(
									R.string.mall_list_pay_tip_pass),
							getResources().getString(R.string.btn_txt), false,
							new PayPassTipListener(this));
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				validateAndPay();
			}
		} else {
			validateAndPay();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.debug(this.getClass(), "resultCode==" + resultCode);
		// Once a pay password exists the password field is shown; otherwise the confirm dialog
		// asks again.
		if (UserInfoManager.getInstance(this).isPayPass()) {
			payPwdLayout.setVisibility(View.VISIBLE);
		} else {
			showConfirmDialog(getString(R.string.pay_item0204_errmsg03));
		}
	}

	@Override
	public Object onConnection(int requestCode, Object... params)
			throws VNullPointerException {
		// An unknown code returns null.
		Object result = null;
		switch (requestCode) {
		case 2:
			result = new PayOpenShopService().payGaobi(payPwdEdit.getPassWord(),
					payPwdEdit.getCipherKey(), payType, billNo);
			break;

		case 16:
			result = new IntegralService().exchangeGift((String) params[0],
					(String) params[1], (String) params[2], (String) params[3],
					(String) params[4], (String) params[5], (String) params[6],
					(String) params[7], (String) params[8], (String) params[9]);
			break;

		case 15:
			// Request 15 loads member info alongside the balance query that request 10 sends.
			result = new UserService().getMemberInfo();
			break;
		case 10:
			result = new GbService().queryGbBalance();
			break;
		case 14:
			result = new ApporderService().saveApporder((String) params[0],
					(String) params[1], (String) params[2], (String) params[3],
					(String) params[4]);
			break;
		case 17:
			result = new BarcodeService().generationBarcode(
					amountEdit.getText().toString(), payPwdEdit.getPassWord(),
					payPwdEdit.getCipherKey(), (String) params[0]);
			break;
		case 11:
			result = requestPhoneRecharge();
			break;
		case 12:
			result = requestTopUp();
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		readExtras();
		orderType = it.getIntExtra("type", 0);
		// readExtras has already run; type 0 closes at once, before any content view is set, if
		// "orderInfo" holds no order.
		if (orderType == 0) {
			orderResult = (AppOrderGetResult) getIntent()
					.getSerializableExtra("orderInfo");
			if (Utils.isNull(orderResult)) {
				finish();
				return;
			}
		}
		setContentView(R.layout.activity_pay_major);
		setTitleBarBackground(R.string.mall_bag);
		setTitle(getString(R.string.balance_gb_forwarding_pay));
		setTitleBarClickListener(new PayBackClickListener(this));
		// Only types 1 to 3 read a parameter object; for other types these fields stay null.
		switch (orderType) {
		case 1:
			integralParam = (IntegralParam) getIntent().getSerializableExtra(
					"data");
			break;

		case 2:
			phoneParam = (LifePayPhoneNumberParam) it
					.getSerializableExtra("param");
			break;

		case 3:
			topUpParam = (LifePayTopUpParam) it.getSerializableExtra("param");
			topUpType = it.getIntExtra("topUpType", 0);
			break;
		}
		initViews();
		if (orderType == 4) {
			giftLayout.setVisibility(View.VISIBLE);
			normalLayout.setVisibility(View.GONE);
		} else {
			giftLayout.setVisibility(View.GONE);
			normalLayout.setVisibility(View.VISIBLE);
		}
		bindListeners();

		// Types 1 to 3 and 5 show a price from an extra: "totalgaobi" for type 1, "realPrice"
		// otherwise, formatted to two decimals, so "12.5" shows as "12.50" inside yuan_text; a
		// missing extra makes parseFloat throw.
		if (orderType != 0) {
			if (4 != orderType) {
				if (orderType == 1) {
					price = getIntent().getStringExtra("totalgaobi");
				} else {
					price = it.getStringExtra("realPrice");
				}
				float realPrice = Float.parseFloat(price);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				totalPriceView.setText(String.format(
						getString(R.string.yuan_text),
						decimalFormat.format(realPrice)));
			}
		}
		// Both branches send requests 10 and 15; type 0 first shows the amount taken from the
		// order.
		if (orderType == 0) {
			showOrderAmountAndLoadBalances();
		} else {
			requestWithoutArgs(10);
			requestWithoutArgs(15);
		}
	}

	@Override
	public void onException(int requestCode, BaseException e) {
		// Any request failure closes the loading dialog and shows the exception's message.
		LoadingDialog.dismiss();
		ToastUtil.showText(this, e.getMessage());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back never closes the screen directly; it always goes through the leave confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showLeaveConfirm();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onProcessData(int requestCode, Object result) {
		// Each request code is paired with two handler codes, for example 10 with 101 and 102;
		// requests 16, 15 and 14 go through LoginActivity's helpers, which also take a message
		// resource.
		switch (requestCode) {
		case 16:
			LoginActivity.dispatchLoginResponseWithFlag(this, handler, (Response) result,
					160,
					161, R.string.mall_notice_msg032,
					false);
			break;
		case 2:
			// Request 2 uses the flagged dispatch with the cancel-message resource and false as
			// its last argument.
			dispatchResponseWithFlag(this, handler, (Response) result,
					12, 13,
					R.string.order_list_dialog_cancel_msg, false);
			break;

		case 15:
			LoginActivity.dispatchLoginResponse(this, handler, (Response) result,
					150,
					151, R.string.mall_notice_msg032);
			break;

		case 10:
			dispatchResponse(this, handler, (Response) result,
					101,
					102);
			break;
		case 14:
			LoginActivity.dispatchLoginResponse(this, handler, (Response) result,
					140,
					141, R.string.mall_notice_msg032);
			break;
		case 17:
			dispatchResponse(this, handler, (Response) result,
					170,
					171);
			break;
		case 11:
			dispatchResponse(this, handler, (Response) result,
					110,
					111);
			break;

		case 12:
			dispatchResponse(this, handler, (Response) result,
					120,
					121);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
