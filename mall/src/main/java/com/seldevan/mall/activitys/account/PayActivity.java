/*
 * Pays placed orders: onCreate reads the order ids, payment code and total from the intent and
 * silently asks for the pay ways, which showWays turns into radio buttons. Each request code goes
 * through the base class's request methods to onConnection and comes back to onProcessData. A PAY
 * answer that is unpaid and has a "url" opens the bank page that bankPage picks for the chosen
 * way, and returning from that page sends a QUERY. A paid answer opens SuccessPayActivity; any
 * other answer shows the unpaid status.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.pay.BOCOMWebActivity;
import com.seldevan.mall.activitys.mall.pay.BOCWebActivity;
import com.seldevan.mall.activitys.mall.pay.CCBWebActivity;
import com.seldevan.mall.activitys.mall.pay.CMBCWebActivity;
import com.seldevan.mall.activitys.mall.pay.ICBCWebActivity;
import com.seldevan.mall.activitys.mall.pay.PSBCWebActivity;
import com.seldevan.mall.activitys.mall.pay.SWKWebActivity;
import com.seldevan.mall.manager.bean.Payments;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.pay.PaymentsInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.OrderService;
import com.seldevan.mall.manager.service.PayService;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Pays the placed mall orders (ORDER_ID list, total_amount, payment) through PayService.doPay with the pay way the
 * member picks from the server's list (mall.pay.method.get): a bank way opens that bank's pay page with the form the
 * server gives; back from it (or at once otherwise) the server answers whether the order is paid.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * PAY and QUERY both call doPay, but only a PAY answer can open a bank page. BANK is also the
	 * request code for startActivityForResult, which is how onActivityResult recognises the return
	 * from a bank page.
	 */
	private static final int PAY = 1, WAYS = 2, BANK = 3, QUERY = 4;
	ArrayList<String> orderIds;
	String payment;
	TextView statusText;
	RadioGroup waysGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		setTitleResId(R.string.pay_title);
		orderIds = getIntent().getStringArrayListExtra("ORDER_ID");
		payment = getIntent().getStringExtra("payment");
		((TextView) findViewById(R.id.pay_order_ids)).setText(orderIds == null ? "" : TextUtils.join(",", orderIds));
		((TextView) findViewById(R.id.pay_total_amount)).setText(getIntent().getStringExtra("total_amount"));
		statusText = (TextView) findViewById(R.id.pay_status);
		waysGroup = (RadioGroup) findViewById(R.id.pay_ways);
		findViewById(R.id.pay_submit).setOnClickListener(this);
		requestSilently(WAYS);
	}

	/** The picked way's code, else the order's own payment. */
	String way() {
		View checked = waysGroup.findViewById(waysGroup.getCheckedRadioButtonId());
		// With nothing checked, the lookup finds no view, so the order's own payment code is used,
		// and a null payment becomes an empty string.
		return checked != null ? (String) checked.getTag() : payment == null ? "" : payment;
	}

	@Override
	public void onClick(View v) {
		// Without order ids, pressing the button sends nothing.
		if (orderIds != null && !orderIds.isEmpty()) {
			requestData(PAY, TextUtils.join(",", orderIds), way());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BANK && orderIds != null && !orderIds.isEmpty()) {
			// The query passes an empty way, so the server's answer is only checked for "paid".
			requestData(QUERY, TextUtils.join(",", orderIds), "");
		}
	}

	@Override
	public Object onConnection(int reqType, Object... params) throws VNullPointerException {
		if (reqType == WAYS) {
			return new OrderService().getPaymentMethods("1");
		}
		// For PAY and QUERY, params holds the comma-joined order ids and then the way code.
		return new PayService().doPay((String) params[0], (String) params[1]);
	}

	@Override
	public void onProcessData(int reqType, Object data) {
		Response r = (Response) data;
		if (reqType == WAYS) {
			if (r != null && r.isSuccess && r.obj instanceof PaymentsInfo && ((PaymentsInfo) r.obj).data != null) {
				showWays(((PaymentsInfo) r.obj).data);
			}
			return;
		}
		if (r == null || !r.isSuccess) {
			// A missing response shows the unpaid text, while a failed one shows the server's
			// error message.
			ToastUtil.show(this, r == null ? getString(R.string.pay_unpaid) : r.errorMessage);
			return;
		}
		JSONObject json = null;
		try {
			// If the answer cannot be parsed, json stays null and the order counts as unpaid.
			json = r.obj == null ? null : new JSONObject(r.obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean paid = json != null && json.optBoolean("paid");
		// For example, a PAY answer {"paid":false,"url":...} with way "icbc" opens ICBCWebActivity
		// with the whole answer text as its form. The same answer with a way that bankPage does
		// not map gives null and falls through to the unpaid status.
		Intent bank = paid || reqType != PAY || json == null || !json.has("url") ? null : bankPage(way(), r.obj.toString());
		if (bank != null) {
			startActivityForResult(bank, BANK);
			return;
		}
		statusText.setText(paid ? R.string.pay_paid : R.string.pay_unpaid);
		if (paid) {
			startActivity(new Intent(this, SuccessPayActivity.class));
		}
	}

	private void showWays(java.util.List<Payments> ways) {
		// Clearing first keeps a repeated load from adding the buttons twice. Generated ids let
		// the RadioGroup track which button is checked.
		waysGroup.removeAllViews();
		for (Payments p : ways) {
			RadioButton b = new RadioButton(this);
			b.setId(View.generateViewId());
			b.setText(p.name);
			b.setTag(p.code);
			waysGroup.addView(b);
			// Pre-checks the way whose code equals the order's payment, so way() returns it unless
			// the member picks another.
			if (p.code != null && p.code.equals(payment)) {
				b.setChecked(true);
			}
		}
	}

	/** The bank's pay page with the form fields the server gave for the way. */
	private Intent bankPage(String way, String form) {
		switch (way) {
		case "ccb":
			return new Intent(this, CCBWebActivity.class).putExtra("CCBPayment", PayService.getCCBPOJO(form));
		case "icbc":
			return new Intent(this, ICBCWebActivity.class).putExtra("ICBCPayment", PayService.getICBCPOJO(form));
		case "boc":
			return new Intent(this, BOCWebActivity.class).putExtra("BOCPayment", PayService.getBOCPOJO(form));
		case "bocom":
			return new Intent(this, BOCOMWebActivity.class).putExtra("BOCOMPayment", PayService.getBOCOMPOJO(form));
		case "cmbc":
			return new Intent(this, CMBCWebActivity.class).putExtra("CMBCPayment", PayService.getCMBCPOJO(form));
		case "psbc":
			return new Intent(this, PSBCWebActivity.class).putExtra("PSBCPayment", PayService.getPSBCPOJO(form));
		case "prepaid":
			return new Intent(this, SWKWebActivity.class).putExtra("SWKPayment", PayService.getSwkPayment(form));
		default:
			return null;
		}
	}
}
