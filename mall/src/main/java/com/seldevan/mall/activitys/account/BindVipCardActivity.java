/*
 * Binds a membership card from a number and password the user types in. submit checks that both
 * fields are non-blank and then starts action 0. onConnection sends the two field texts to
 * VipCardService, and onProcessData shows the server's message, closing with RESULT_OK only when
 * the response reports success.
 */
package com.seldevan.mall.activitys.account;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.service.vip.VipCardService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/**
 * 绑定会员卡
 */
public class BindVipCardActivity extends BaseActivity {

	private EditText cardNumberEdit;
	private EditText cardPasswordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_vip_card);
		initViews();
	}

	private void initViews() {
		setTitleBarBackground(R.string.bind_vip_card);
		hideTitleBar();
		cardNumberEdit = (EditText) findViewById(R.id.vipcardcardnumberedit);
		cardPasswordEdit = (EditText) findViewById(R.id.vipcardpasswordedit);
		// BindVipCardClickListener receives the activity and is expected to call submit.
		findViewById(R.id.bindvipcardbutton).setOnClickListener(new BindVipCardClickListener(this));
	}

	public void submit() {
		// Only the first blank field is reported: a missing card number is named even if the
		// password is empty too.
		if (Utils.isNull(cardNumberEdit.getText().toString().trim())) {
			ToastUtil.show(this, R.string.input_vip_card_number);
		} else if (Utils.isNull(cardPasswordEdit.getText().toString().trim())) {
			ToastUtil.show(this, R.string.input_vip_card_password);
		} else {
			// Validation happens on the UI thread. The network call itself happens in
			// onConnection.
			requestWithoutArgs(0);
		}
	}
	
	@Override
	public Object onConnection(int actionId, Object... params) {
		switch (actionId) {
		case 0:
			// The values are read again here without trim(), so surrounding spaces that passed the
			// check are sent as typed.
			return new VipCardService().bindCard(cardNumberEdit.getText().toString(), cardPasswordEdit.getText().toString());
		default:
			break;
		}
		return null;
	}

	@Override
	public void onProcessData(int actionId, Object result) {
		switch (actionId) {
		case 0:
			if (!Utils.isNull(result)) {
				Response r = (Response) result;
				// The server message is shown whether or not the bind succeeded.
				ToastUtil.show(this, r.errorMessage);
				if (r.isSuccess) {
					// RESULT_OK tells the starting screen that a card is now bound. A failure
					// leaves this screen open so the user can retry.
					setResult(Activity.RESULT_OK);
					finish();
				}
			}else{
				ToastUtil.show(this, "");
			}
			break;
		}
		LoadingDialog.dismiss();
	}

	@Override
	public void onException(int actionId, BaseException exception) {
		// Errors from the request only close the dialog and show the exception text; the form
		// stays as it was.
		LoadingDialog.dismiss();
		ToastUtil.show(this, exception.getMessage());
	}
}
