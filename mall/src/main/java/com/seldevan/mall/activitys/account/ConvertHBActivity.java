/*
 * Redeems an exchange code that the user types, crediting it as a red packet. A tap on the
 * exchange button starts request 0. onConnection sends the trimmed text of the edit field to
 * UserService.convertHB, and onProcessData hands the Response to RequesHandler.dispatchProcessData
 * with message codes 10 and 11 for the handler. handleConvertInfo turns the returned status into
 * either a confirm dialog or a toast.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.ConvertHBData.ConvertHBInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.request.RequesHandler;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class ConvertHBActivity extends BaseActivity implements View.OnClickListener
{
	private EditText amountEditText;
	Button convertButton;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.exchange_button:
				requestWithoutArgs(0);
				break;
		}
	}

	/**
	 * As a field initializer built with this activity, the handler exists before onCreate runs, so
	 * it is ready before any response can arrive.
	 */
	private Handler handler = new ConvertHBHandler(this);

	@Override
	public void onProcessData(int requestCode, Object data)
	{
		// Dismissed before the switch, so any loading dialog closes on every result, including
		// unknown request codes.
		LoadingDialog.dismiss();
		switch (requestCode)
		{
			case 0:
				RequesHandler.dispatchProcessData(this, handler, (Response) data, 10, 11, R.string.exchange_failed);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert_hb);
		initViews();
	}

	private void initViews()
	{
		hideTitleBar();
		setTitleBarBackground(R.string.convert_red_packet);
		amountEditText = (EditText) findViewById(R.id.exchange_code_edit);
		convertButton = (Button) findViewById(R.id.exchange_button);
		convertButton.setOnClickListener(this);
		amountEditText.addTextChangedListener(new ConvertHBAmountWatcher(this));
	}

	protected void handleConvertInfo(ConvertHBInfo convertHB)
	{
		// Status 1 shows a confirm dialog with the amount from Utils.formatNumber(amount, 2).
		// Statuses 2 to 7 each show their own toast, and any other status shows nothing.
		switch (convertHB.status)
		{
			case 1:
				try
				{
					ConfirmDialog.show(this, getString(R.string.convert_red_packet_success, Utils.formatNumber(convertHB.amount, 2)), getString(R.string.red_packet_dialog_ok),
							getString(R.string.red_packet_dialog_cancel), new ConvertHBConfirmListener(this), new ConvertHBCancelListener(this));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 2:
				ToastUtil.show(getApplicationContext(), R.string.exchange_code_not_exist);
				break;
			case 3:
				ToastUtil.show(getApplicationContext(), R.string.exchange_code_used);
				break;
			case 4:
				ToastUtil.show(getApplicationContext(), R.string.exchange_code_expired);
				break;
			case 5:
				ToastUtil.show(getApplicationContext(), R.string.exchange_code_not_active);
				break;
			case 6:
				ToastUtil.show(getApplicationContext(), R.string.exchange_daily_limit);
				break;
			case 7:
				ToastUtil.show(getApplicationContext(), R.string.exchange_failed_retry_later);
				break;
		}
	}

	@Override
	public Object onConnection(int requestCode, Object... args) throws VNullPointerException
	{
		Response response = null;
		switch (requestCode)
		{
			case 0:
				UserService userService = new UserService();
				// Leading and trailing whitespace is trimmed before sending. Unknown request codes
				// return a null response.
				response = userService.convertHB(amountEditText.getText().toString().trim());
				break;
		}
		return response;
	}
}
