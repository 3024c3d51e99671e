/*
 * Holds the chosen top category's sub-categories for the popup's right list.
 * ChildItemClickListener casts these items to CateChild.
 */
package com.seldevan.mall.activitys.mall.businessman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.shop.CateChild;

import java.util.ArrayList;

/** The chosen top category's sub-categories (right list of the category popup). */
public class ChildCateAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<CateChild> list = new ArrayList<CateChild>();

	public ChildCateAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList list) {
		// null becomes an empty list. A given list is kept as the same object, so later changes to
		// it show after the next redraw.
		this.list = list == null ? new ArrayList<CateChild>() : list;
		notifyDataSetChanged();
	}

	public int getCount() { return list.size(); }

	public Object getItem(int i) { return list.get(i); }

	public long getItemId(int i) { return i; }

	public View getView(int i, View v, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView.
		TextView t = v instanceof TextView ? (TextView) v : row(context);
		t.setText(list.get(i).name);
		return t;
	}

	/**
	 * Shared row factory for both popup lists: equal padding on all sides and dark grey text.
	 */
	static TextView row(Context c) {
		TextView t = new TextView(c);
		// Twelve density-independent pixels converted to pixels, with the cast truncating. For
		// example, 12 × 1.5 gives 18 px and 12 × 2.75 gives 33 px.
		int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
		t.setPadding(pad, pad, pad, pad);
		t.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		return t;
	}
}
