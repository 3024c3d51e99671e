/*
 * Shows the order's payment methods as check rows: the row at the selected index gets a visible
 * check mark, and a method whose enable flag is "0" is drawn grey.
 */
package com.seldevan.mall.activitys.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.seldevan.mall.manager.bean.openshop.OrderInfo.PayMethods;

import java.util.ArrayList;
import java.util.List;

/** The order's payment methods; the selected one is checked, a disabled one greyed. */
public class PayMethodAdapter extends BaseAdapter {
	private final Context context;
	private List<PayMethods> data = new ArrayList<PayMethods>();
	/**
	 * Index of the checked row; -1, the start value, matches no row.
	 */
	private int selection = -1;

	public PayMethodAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<PayMethods> data) {
		// A null list is swapped for an empty one, so getCount never meets null.
		this.data = data == null ? new ArrayList<PayMethods>() : data;
		notifyDataSetChanged();
	}

	public void setSelection(int position) {
		selection = position;
	}

	public int getCount() { return data.size(); }

	public Object getItem(int i) { return data.get(i); }

	public long getItemId(int i) { return i; }

	public View getView(int i, View v, ViewGroup parent) {
		CheckedTextView t = v instanceof CheckedTextView ? (CheckedTextView) v : new CheckedTextView(context);
		t.setPadding(16, 16, 16, 16);
		t.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
		t.setText(data.get(i).name);
		t.setChecked(i == selection);
		// Unselected rows hide the check mark with alpha 0; mutate gives this view its own
		// drawable state, so the alpha does not leak into other rows that share the same resource.
		t.getCheckMarkDrawable().mutate().setAlpha(i == selection ? 255 : 0);
		// Only the exact string "0" greys a row; any other value, null included, keeps the normal
		// colour.
		t.setTextColor("0".equals(data.get(i).enable) ? Color.GRAY : Color.rgb(0x33, 0x33, 0x33));
		return t;
	}
}
