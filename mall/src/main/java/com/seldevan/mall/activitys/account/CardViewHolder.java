/*
 * Holds the text views of one card page. initView must run on the page's view before setData, and
 * setData expects a UUPayCardListData.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.uupay.UUPayList.UUPayCardListData;

/** One union-pay card page: bank, masked card number, phone and points. */
public class CardViewHolder {
	private final UUPayAccoutListActivity activity;
	private TextView bank, number, integral;

	public CardViewHolder(UUPayAccoutListActivity activity) {
		this.activity = activity;
	}

	public void initView(View view) {
		bank = (TextView) view.findViewById(R.id.card_bank);
		number = (TextView) view.findViewById(R.id.card_no);
		integral = (TextView) view.findViewById(R.id.card_integral);
	}

	public void setData(Object data) {
		UUPayCardListData card = (UUPayCardListData) data;
		String no = card.unioncardNo == null ? "" : card.unioncardNo;
		bank.setText(card.bankName);
		// More than four digits shows only the last four after a fixed mask, e.g. 1234567890123456
		// becomes **** **** **** 3456. Four or fewer are shown as they are.
		number.setText(no.length() > 4 ? "**** **** **** " + no.substring(no.length() - 4) : no);
		// Missing points are shown as 0.
		integral.setText(activity.getString(R.string.uupay_card_points, card.integral == null ? "0" : card.integral));
	}
}
