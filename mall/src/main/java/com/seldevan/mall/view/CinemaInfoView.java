/*
 * Fills the cinema detail page. The constructor reads the store id from the hosting
 * CinemaDetailActivity. It hands PayOptionView.call a Call that fetches the cinema detail and a
 * Done that writes the name, address, contact, office hours and description into the layout's text
 * views.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.life.CinemaDetailActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.cinema.CinemaDetailResult;
import com.seldevan.mall.manager.service.CinemaService;

/** The cinema page of CinemaDetailActivity: name, address, phone, hours, description. */
public class CinemaInfoView extends TabPage {
	public CinemaInfoView(final Context context) {
		super(context, R.layout.view_cinema_info);
		// The cast requires the view to be built with a CinemaDetailActivity as its context.
		final int storeId = ((CinemaDetailActivity) context).getStoreId();
		PayOptionView.call(this, new PayOptionView.Call() {
			public Response run() {
				return new CinemaService().getCinemaDetail(storeId);
			}
		}, new PayOptionView.Done() {
			public void done(Response r) {
				// The description goes into the life_pay_result view of view_cinema_info.
				CinemaDetailResult d = (CinemaDetailResult) r.obj;
				((TextView) findViewById(R.id.cinema_name)).setText(d.name);
				((TextView) findViewById(R.id.cinema_address)).setText(d.address);
				((TextView) findViewById(R.id.cinema_contact)).setText(d.contact);
				((TextView) findViewById(R.id.cinema_office_time)).setText(d.officeTime);
				((TextView) findViewById(R.id.life_pay_result)).setText(d.description);
			}
		});
	}
}
