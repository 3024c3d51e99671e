/*
 * Confirms payment of a bill from the user's account balances. onCreate reads the total and the
 * bill JSON from the intent, shows the total and requests the balances as command 0. onConnection
 * turns command 0 into a balance query and command 2 into a payment carrying the pay password, its
 * cipher key, payType and the bill JSON. onProcessData passes each result to handler with ids
 * 10/11 or 12/13. The user toggles the two balance rows, and onPayClick checks login, sufficiency,
 * password and selection before sending command 2.
 */
package com.seldevan.mall.activitys.shop;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.GbBalanceInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.GbService;
import com.seldevan.mall.manager.service.openshop.PayOpenShopService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.PayPwdEditText;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * 确认付款账单界面
 *
 */
public class ConfirmPayBillActivity extends BaseActivity implements View.OnClickListener {

	TextView hintText;
	private TextView totalMoneyText;
	private TextView balanceText;
	private TextView gbBalanceText;
	private RelativeLayout balanceLayout;
	private RelativeLayout gbBalanceLayout;
	PayPwdEditText passwordEdit;
	private IconfontView balanceCheck;
	private IconfontView gbCheck;
	private Button payButton;
	LinearLayout gbPanel;
	private LinearLayout balancePanel;
	
	/**
	 * Read by showBalances, so it must be filled before that method runs.
	 */
	GbBalanceInfo balanceInfo;
	
	/**
	 * Parsed with Float.parseFloat in initViews and showBalances; a missing "totalMoney" extra
	 * makes that parse throw NullPointerException.
	 */
	private String totalMoney;
	private String billJson;
	/**
	 * Set by onPayClick to "1", "2" or "1,2" and sent with the payment.
	 */
	private String payType = "";
	
	/**
	 * Starts true, so the pay branch stays open until showBalances finds a shortfall.
	 */
	private boolean enoughBalance = true;
	
	private Handler handler = new PayBillHandler(this);

	private void readExtras() {
		totalMoney = getIntent().getStringExtra("totalMoney");
		billJson = getIntent().getStringExtra("bill");
	}
	
	/** 标题  */
	private void initViews() {
		setTitleBarBackground(R.string.confirm_payment);
		setTitle(getString(R.string.order_confirm_pay));
		setTitleBarClickListener(new BackClickListener(this));
		setTitleBarRightListener(new RightClickListener(this));

		hintText = (TextView) findViewById(R.id.hint_text);
		balanceCheck = (IconfontView) findViewById(R.id.check_balance);
		gbCheck = (IconfontView) findViewById(R.id.check_gb);
		payButton = (Button) findViewById(R.id.pay_button);
		totalMoneyText = (TextView) findViewById(R.id.total_money_text);
		balanceText = (TextView) findViewById(R.id.balance_money_text);
		gbBalanceText = (TextView) findViewById(R.id.gb_money_text);

		balanceLayout = (RelativeLayout) findViewById(R.id.balance_pay_layout);
		gbBalanceLayout = (RelativeLayout) findViewById(R.id.gb_pay_layout);
		passwordEdit = (PayPwdEditText) findViewById(R.id.password_edit);
		gbPanel = (LinearLayout) findViewById(R.id.gb_panel);
		balancePanel = (LinearLayout) findViewById(R.id.balance_panel);

		// Depends on readExtras having run first in onCreate.
		totalMoneyText.setText("￥" + Utils.FloatToString(Float.parseFloat(totalMoney)));

		payButton.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		gbBalanceLayout.setOnClickListener(this);
		
		// Command 0 queries the balances; its result is dispatched as 10 or 11.
		requestWithoutArgs(0);
	}
	
	/**
	 * 弹出离开确认对话框
	 */
	final void showLeaveConfirm() {
		// A failure to show the dialog is reported and printed rather than rethrown.
		try {
			ConfirmDialog.showConfirm(this, R.string.dialog_leave_confirm_hint, R.string.dialog_cancle, R.string.dialog_leave_confirm,
					new ConfirmDialogOkListener(this), new ConfirmDialogCancelListener(this));
		} catch (Exception e) {
			CrashReporter.getInstance().reportException(e, null);
			e.printStackTrace();
		}
	}
	
	/**
	 * 重写返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back, so the activity does not close by default and the user
		// must go through the confirm dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showLeaveConfirm();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 付款按钮点击
	 */
	final void onPayClick() {
		// Order of checks: login, then balance sufficiency, then a non-blank password, then at
		// least one selected balance.
		if (!UserInfoManager.getInstance(this).isLogin()) {
			IntentHelper.launch(this, LoginActivity.class);
		} else if (enoughBalance) {
			if (Utils.isEmpty(passwordEdit.getText().toString().trim())) {
				ToastUtil.showMessageRes(this, R.string.must_input_pay_pwd);
				return ;
			}
			
			// Both rows selected give "1,2", the balance row alone gives "1", and the gb row alone
			// gives "2".
			if (gbCheck.isSelected() && balanceCheck.isSelected()) {
				payType = "1,2";
			} else if (balanceCheck.isSelected()) {
				payType = "1";
			} else if (gbCheck.isSelected()) {
				payType = "2";
			} else {
				ToastUtil.showMessageRes(this, R.string.least_one_platform_coins);
				return ;
			}
			
			requestWithoutArgs(2);
		} else {
			ToastUtil.showMessageRes(this, R.string.sorry_balance_not_enough);
		}
	}
	
	protected void onPaySuccess(Object object) {
		// finish removes this page so back from the result screen does not return to it.
		IntentHelper.launch(this, PayResultActivity.class);
		finish();
	}
	
	/** 显示余额并选择支付方式 */
	protected void showBalances() {
		balanceText.setText("￥" + balanceInfo.data.BALANCE);
		gbBalanceText.setText("￥" + balanceInfo.data.GBBALANCE);
		
		float balance = Float.parseFloat(balanceInfo.data.BALANCE);
		float gbBalance = Float.parseFloat(balanceInfo.data.GBBALANCE);
		
		// Rows with a zero or negative balance are disabled, and onClick then ignores taps on
		// them.
		balanceLayout.setEnabled(balance > 0 ? true : false);
		gbBalanceLayout.setEnabled(gbBalance > 0 ? true : false);
		
		float total = Float.parseFloat(totalMoney);
		// Example: total 100, balance 30, gb 50 give 80 < 100, so the gb panel is hidden and
		// paying is blocked.
		if (balance + gbBalance < total) {
			hintText.setVisibility(View.VISIBLE);
			gbPanel.setVisibility(View.GONE);
			setTitle(getString(R.string.balance_insufficient));
			payButton.setText(R.string.balance_insufficient);
			enoughBalance = false;
		} else {  // 余额充足
			// Example: total 100 with gb 120 selects gb alone; with gb 60 and balance 50, both are
			// selected.
			if (gbBalance >= total) {
				gbCheck.setSelected(true);
				balanceCheck.setSelected(false);
			} else {
				if (gbBalance >= 0) {
					gbCheck.setSelected(true);
				}
				balanceCheck.setSelected(true);
			}
			hintText.setVisibility(View.GONE);
			setTitle(getString(R.string.order_confirm_pay));
			payButton.setText(R.string.order_confirm_pay);
			enoughBalance = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_button:
			onPayClick();
			break;
		case R.id.balance_pay_layout:
			// Toggles the check only when showBalances enabled the row.
			if (balanceLayout.isEnabled()) balanceCheck.setSelected(!balanceCheck.isSelected() ? true : false);
			break;
		case R.id.gb_pay_layout:
			if (gbBalanceLayout.isEnabled()) gbCheck.setSelected(!gbCheck.isSelected() ? true : false);
			break;
		}
	}

	@Override
	public Object onConnection(int commandId, Object... params) throws VNullPointerException {
		Response response = null;
		switch (commandId) {
		case 0:
			response = new GbService().queryGbBalance();
			break;
		case 2:
			// The password and cipher key are read from the field when the request runs, not when
			// the button was tapped.
			response = new PayOpenShopService().payGaobi(
					passwordEdit.getPassWord(),
					passwordEdit.getCipherKey(), payType, billJson);
			break;
		}
		return response;
	}

	@Override
	public void onProcessData(int commandId, Object object) {
		switch (commandId) {
		case 0:
			dispatchObjectResponse(this, handler, (Response) object, 10, 11);
			break;
		case 2:
			dispatchResponseWithFlag(this, handler, (Response) object, 12, 13, R.string.pay_success, false);
			break;
		}
		// The loading dialog is hidden after every result, including ids not matched above.
		LoadingDialog.hideLoading();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_confirm_pay);
		
		readExtras();
		initViews();
	}
}
