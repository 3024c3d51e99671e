/*
 * Lists the receipts held in TicketActivity.ticketData, reading that field anew on every call so
 * the list follows whatever the activity last stored. Each row's button hands the click to the
 * activity and then sends request 1 with the bill number. After ticketData changes, the adapter
 * has to be notified before the list redraws.
 */
package com.seldevan.mall.activitys.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.TicketDataInfo;

import java.util.Collections;
import java.util.List;

/** The member's shopping receipts: bill, date, amount and its award; "领取" takes an award not yet taken. */
public class TicketAdapter extends BaseAdapter {
	private final TicketActivity activity;

	public TicketAdapter(TicketActivity activity) {
		this.activity = activity;
	}

	private List<TicketDataInfo.TicketDataItem> items() {
		TicketDataInfo t = activity.ticketData;
		// A missing level anywhere in the reply yields an empty list, so the count is 0 rather
		// than a crash.
		return t == null || t.data == null || t.data.result == null ? Collections.<TicketDataInfo.TicketDataItem>emptyList() : t.data.result;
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
		// Rows are reused when given, so every view is set again below, including the button's
		// state and listener.
		View row = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.item_ticket, parent, false);
		final TicketDataInfo.TicketDataItem item = items().get(position);
		((TextView) row.findViewById(R.id.ticket_bill)).setText("小票 " + item.billno + "  " + item.saledate);
		((TextView) row.findViewById(R.id.ticket_amount)).setText("消费 ¥" + item.saleamt + "  奖励 " + item.awardamt + " 积分");
		Button extract = (Button) row.findViewById(R.id.ticket_extract);
		extract.setTag(item);
		// Only isaward 0 enables the button; any other value shows the taken label and disables
		// it.
		extract.setEnabled(item.isaward == 0);
		extract.setText(item.isaward == 0 ? "领取" : "已领取");
		extract.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The activity's own onClick sees the button first, with the item as its tag, and
				// then the award request is sent.
				activity.onClick(v);
				activity.requestData(1, item.billno);
			}
		});
		return row;
	}
}
