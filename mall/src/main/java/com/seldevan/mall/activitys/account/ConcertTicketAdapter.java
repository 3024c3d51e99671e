/*
 * A list adapter that reads its rows live from ConcertTicketsActivity.ticketListData. The activity
 * only has to replace that field and call notifyDataSetChanged. Each row is a plain TextView built
 * in code.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.ConcertticketListData;

import java.util.Collections;
import java.util.List;

/** The member's concert tickets: ticket id and its validity. */
public class ConcertTicketAdapter extends BaseAdapter {
	private final ConcertTicketsActivity activity;

	public ConcertTicketAdapter(ConcertTicketsActivity activity) {
		this.activity = activity;
	}

	/**
	 * A missing response or missing list yields an empty list, so the count is 0 instead of a null
	 * dereference.
	 */
	private List<ConcertticketListData.ConcertticketListItemData> items() {
		ConcertticketListData d = activity.ticketListData;
		return d == null || d.data == null ? Collections.<ConcertticketListData.ConcertticketListItemData>emptyList() : d.data;
	}

	@Override
	public int getCount() {
		return items().size();
	}

	@Override
	public Object getItem(int position) {
		return items().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		// Converts 14 dp to pixels; at density 2.0 this gives 28 px on every side.
		int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setTextColor(0xFF333333);
		ConcertticketListData.ConcertticketListItemData item = items().get(position);
		row.setText("演唱会门票 " + item.grantid + "\n有效期 " + item.validDate);
		return row;
	}
}
