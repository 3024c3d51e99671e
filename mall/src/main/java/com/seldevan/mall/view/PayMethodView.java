/*
 * Phone top-up tab. On construction it fetches the top-up price list into life_pay_info. The query
 * button, or a number handed back to onActivityResult, looks up that number's carrier and area and
 * writes them into life_pay_result. Both requests go through PayOptionView.call, which runs the
 * service call on a worker thread and passes only successful responses that carry a body back on
 * the main thread, so the Done callbacks cast r.obj without checking it.
 */
package com.seldevan.mall.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.LifePayPhoneIndexInfo;
import com.seldevan.mall.manager.bean.PhoneNumberBelongInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.LifePayService;

/** The phone top-up page: the top-up amounts, and where a number belongs (carrier, province). */
public class PayMethodView extends TabPage {
	public PayMethodView(Context context, int layoutId) {
		super(context, layoutId);
		findViewById(R.id.life_pay_query).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query();
			}
		});
		// The price list is fetched as soon as the page is built, not when its tab is first shown.
		load(); // the first page
	}

	@Override
	public void load() {
		PayOptionView.call(this, new PayOptionView.Call() {
			public Response run() throws Exception {
				return new LifePayService().getPhoneIndex();
			}
		}, new PayOptionView.Done() {
			public void done(Response r) {
				StringBuilder sb = new StringBuilder();
				LifePayPhoneIndexInfo info = (LifePayPhoneIndexInfo) r.obj;
				if (info.data != null) {
					for (LifePayPhoneIndexInfo.PhoneIndexInfo p : info.data) {
						// Each amount gives one line; for example, price 50 and realPrice 49.8
						// give "50元 售价49.8元", and trim() below drops the final newline.
						sb.append(p.price).append("元 售价").append(p.realPrice).append("元\n");
					}
				}
				((TextView) findViewById(R.id.life_pay_info)).setText(sb.toString().trim());
			}
		});
	}

	void query() {
		final String phone = ((EditText) findViewById(R.id.life_pay_number)).getText().toString().trim();
		// An empty field sends no request and leaves the previous result on screen.
		if (phone.length() == 0) {
			return;
		}
		PayOptionView.call(this, new PayOptionView.Call() {
			public Response run() throws Exception {
				return new LifePayService().getNumberBelong(phone);
			}
		}, new PayOptionView.Done() {
			public void done(Response r) {
				// A response without data clears the result field instead of showing an error.
				PhoneNumberBelongInfo.CDATA d = ((PhoneNumberBelongInfo) r.obj).data;
				((TextView) findViewById(R.id.life_pay_result)).setText(d == null ? "" : d.belongAddress + " " + d.mobileBoss);
			}
		});
	}

	/** A number picked elsewhere (extra "phone") is filled in and looked up. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result that carries a "phone" extra refills the field, and the lookup then
		// starts at once.
		if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("phone") != null) {
			((EditText) findViewById(R.id.life_pay_number)).setText(data.getStringExtra("phone"));
			query();
		}
	}
}
