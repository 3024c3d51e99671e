/*
 * Holds the shop's top categories for the popup's left list. Each row is a plain TextView made by
 * ChildCateAdapter.row, so both lists look alike. ItemClickListener reads getList by position to
 * find the sub-categories.
 */
package com.seldevan.mall.activitys.mall.businessman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.shop.CatePrient;

import java.util.ArrayList;
import java.util.List;

/** The shop's top categories (left list of the category popup). */
public class CateAdapter extends BaseAdapter {
	private final Context context;
	private List<CatePrient> list = new ArrayList<CatePrient>();

	public CateAdapter(Context context) {
		this.context = context;
	}

	public List<CatePrient> getList() {
		return list;
	}

	public void setList(List<CatePrient> list) {
		// null becomes an empty list so getCount never sees null. A given list is kept as the same
		// object, not copied.
		this.list = list == null ? new ArrayList<CatePrient>() : list;
		notifyDataSetChanged();
	}

	public int getCount() { return list.size(); }

	public Object getItem(int i) { return list.get(i); }

	public long getItemId(int i) { return i; }

	public View getView(int i, View v, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; otherwise a new row is built.
		TextView t = v instanceof TextView ? (TextView) v : ChildCateAdapter.row(context);
		t.setText(list.get(i).name);
		return t;
	}
}
