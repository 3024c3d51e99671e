/*
 * Opens ConcertTicketDetailActivity for the tapped ticket, passing the ticket's grantid as the
 * "grantId" extra.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.ConcertticketListData;

/** A ticket tapped: its detail (extra grantId). */
public class ConcertTicketsItemClickListener implements AdapterView.OnItemClickListener {
	private final ConcertTicketsActivity activity;

	public ConcertTicketsItemClickListener(ConcertTicketsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's item is read through the AdapterView. Rows holding any other type do nothing.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ConcertticketListData.ConcertticketListItemData) {
			activity.startActivity(new Intent(activity, ConcertTicketDetailActivity.class)
					.putExtra("grantId", ((ConcertticketListData.ConcertticketListItemData) item).grantid));
		}
	}
}
