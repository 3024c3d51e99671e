/*
 * Reads BillListActivity's billData.REC directly, so the rows follow whatever that list holds when
 * the adapter is refreshed.
 */
package com.seldevan.mall.activitys.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.BillListInfo;
import com.seldevan.mall.manager.bean.BillListInfo.BillListItemData;

/** Bill rows: type, description, time and the signed amount (in green, out red). */
public class BillListAdapter extends BaseAdapter {
	private final BillListActivity activity;

	public BillListAdapter(BillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Returns zero while nothing has loaded or REC is null.
		return activity.billData == null || activity.billData.REC == null ? 0 : activity.billData.REC.size();
	}

	@Override
	public BillListItemData getItem(int position) {
		return activity.billData.REC.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are reused, and every field including the colour is rewritten, so nothing from the
		// earlier bill remains.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_bill, parent, false);
		}
		BillListItemData d = getItem(position);
		((TextView) view.findViewById(R.id.bill_type)).setText(BillListInfo.getTX(d.TXNTYP));
		((TextView) view.findViewById(R.id.bill_desc)).setText(d.TXDESC);
		((TextView) view.findViewById(R.id.bill_time)).setText(d.DATETIME);
		// Only a DCFLAG of "+" counts as income; any other value, including null, is shown as
		// outgoing with a minus sign.
		boolean in = "+".equals(d.DCFLAG);
		TextView amount = (TextView) view.findViewById(R.id.bill_amount);
		amount.setText((in ? "+" : "-") + d.TXAMT);
		// Both colours are fully opaque ARGB values.
		amount.setTextColor(in ? 0xFF2E9E3E : 0xFFE4393C);
		return view;
	}
}
