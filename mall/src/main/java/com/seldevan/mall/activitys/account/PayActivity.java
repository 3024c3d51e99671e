package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.PayService;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Pays the placed mall orders (ORDER_ID list, total_amount, payment) through PayService.doPay; the pay service
 * answers whether each order is paid, and the screen shows it.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
	ArrayList<String> orderIds;
	String payment;
	TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		setTitleResId(R.string.pay_title);
		orderIds = getIntent().getStringArrayListExtra("ORDER_ID");
		payment = getIntent().getStringExtra("payment");
		((TextView) findViewById(R.id.pay_order_ids)).setText(orderIds == null ? "" : String.join(",", orderIds));
		((TextView) findViewById(R.id.pay_total_amount)).setText(getIntent().getStringExtra("total_amount"));
		statusText = (TextView) findViewById(R.id.pay_status);
		findViewById(R.id.pay_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (orderIds != null && !orderIds.isEmpty()) {
			requestData(1, orderIds.get(0), payment == null ? "" : payment);
		}
	}

	@Override
	public Object onConnection(int reqType, Object... params) {
		return new PayService().doPay((String) params[0], (String) params[1]);
	}

	@Override
	public void onProcessData(int reqType, Object data) {
		Response r = (Response) data;
		if (r == null || !r.isSuccess) {
			ToastUtil.show(this, r == null ? getString(R.string.pay_unpaid) : r.errorMessage);
			return;
		}
		boolean paid = false;
		try {
			paid = r.obj != null && new JSONObject(r.obj.toString()).optBoolean("paid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		statusText.setText(paid ? R.string.pay_paid : R.string.pay_unpaid);
	}
}
