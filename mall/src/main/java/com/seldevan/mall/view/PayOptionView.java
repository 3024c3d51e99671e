/*
 * Utility bill tab, shared by water, electricity and TV and told apart by type. The first
 * selection of the tab fetches that type's index, lists every area's companies and keeps the first
 * area as city. The query button then asks for the debt on the entered customer number in that
 * city. The static call helper, also used by PayMethodView, runs a Call on a new thread and posts
 * the outcome back to the main looper.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.LifePayDebtInfo;
import com.seldevan.mall.manager.bean.LifePayInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.LifePayService;

/** A utility bill page (LifePayService.TYPE_WATER / _ELECTRICITY / _TV): the city's companies, and the amount
 * owed on a customer number. */
public class PayOptionView extends TabPage {
	/**
	 * One of the LifePayService TYPE_ constants; any value other than electricity or TV is handled
	 * as water.
	 */
	private final int type;
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * The first area of the loaded index; it stays null until a load succeeds, and query does
	 * nothing while it is null.
	 */
	private LifePayInfo.AreaInfo city;
	/**
	 * Set before load runs, so a second selection of the tab does not fetch again.
	 */
	private boolean loaded;

	public PayOptionView(Context context, int layoutId, int type) {
		super(context, layoutId);
		this.type = type;
		findViewById(R.id.life_pay_query).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query();
			}
		});
	}

	interface Call {
		Response run() throws Exception;
	}

	interface Done {
		void done(Response r);
	}

	/** Runs a service call off the main thread; done gets its successful Response (else the page shows the error). */
	static void call(final TabPage page, final Call call, final Done done) {
		new Thread(new Runnable() {
			public void run() {
				Response r;
				try {
					// Any exception becomes a Response that holds only errorMessage, so the
					// failure shows on the page instead of ending the thread; a null message
					// becomes the text "null" through String.valueOf.
					r = call.run();
				} catch (Exception e) {
					r = new Response();
					r.errorMessage = String.valueOf(e.getMessage());
				}
				final Response res = r;
				// The outcome is posted to the main looper because the page's views may only be
				// touched there.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						// done runs only for a successful response with a body; anything else
						// writes errorMessage into life_pay_result, so every page using this
						// helper needs that view.
						if (res != null && res.isSuccess && res.obj != null) {
							done.done(res);
						} else {
							((TextView) page.findViewById(R.id.life_pay_result)).setText(res == null ? "" : res.errorMessage);
						}
					}
				});
			}
		}).start();
	}

	/** The page is loaded the first time its tab is shown. */
	@Override
	public void onTabSelected() {
		if (!loaded) {
			loaded = true;
			load();
		}
	}

	@Override
	public void load() {
		call(this, new Call() {
			public Response run() throws Exception {
				LifePayService s = new LifePayService();
				// The type picks the index call: electricity, then TV, otherwise water.
				return type == LifePayService.TYPE_ELECTRICITY ? s.getElectricityIndex()
						: type == LifePayService.TYPE_TV ? s.getTvIndex() : s.getWaterIndex();
			}
		}, new Done() {
			public void done(Response r) {
				LifePayInfo.ChildInfo p = ((LifePayInfo) r.obj).data;
				StringBuilder sb = new StringBuilder();
				if (p != null && p.children != null) {
					for (LifePayInfo.AreaInfo c : p.children) {
						// Only the first area is kept for queries, whether or not it has
						// companies; later areas are only listed.
						if (city == null) {
							city = c;
						}
						if (c.childrenCompany != null) {
							for (LifePayInfo.CompanyInfo co : c.childrenCompany) {
								// Each line reads "area  company", once for every company of every
								// area.
								sb.append(c.name).append("  ").append(co.companyName).append('\n');
							}
						}
					}
				}
				((TextView) findViewById(R.id.life_pay_info)).setText(sb.toString().trim());
			}
		});
	}

	void query() {
		final String number = ((EditText) findViewById(R.id.life_pay_number)).getText().toString().trim();
		// No request is sent before an index has loaded, because the debt query needs the area's
		// parentCode and code.
		if (number.length() == 0 || city == null) {
			return;
		}
		call(this, new Call() {
			public Response run() throws Exception {
				return new LifePayService().queryDebt(number, city.parentCode, city.code, type);
			}
		}, new Done() {
			public void done(Response r) {
				// Name and address go on the first line and the owed amount below it; a response
				// without data clears the field.
				LifePayDebtInfo.DebtData d = ((LifePayDebtInfo) r.obj).data;
				((TextView) findViewById(R.id.life_pay_result)).setText(d == null ? ""
						: d.userName + "  " + d.address + "\n欠费金额：¥" + d.amount);
			}
		});
	}
}
