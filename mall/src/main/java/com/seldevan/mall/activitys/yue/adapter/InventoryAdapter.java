/*
 * Adapter for the event list, drawing each InventoryItem as one TextView: the name on the first
 * line, then the store name and the places left.
 */
package com.seldevan.mall.activitys.yue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.yue.YInventoryInfo.InventoryItem;

import java.util.List;

/** The event list: name, store and places left. */
public class InventoryAdapter extends BaseAdapter {
	/**
	 * The list is held, not copied, so changes to it show once the adapter is told to redraw; it
	 * must not be null.
	 */
	private final List<InventoryItem> items;
	private final Context context;

	public InventoryAdapter(List<InventoryItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public int getCount() { return items.size(); }

	public Object getItem(int i) { return items.get(i); }

	public long getItemId(int i) { return i; }

	public View getView(int i, View v, ViewGroup parent) {
		TextView t = v instanceof TextView ? (TextView) v : new TextView(context);
		t.setPadding(24, 16, 24, 16);
		t.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		InventoryItem it = items.get(i);
		// Example: an item with num 8 ends its second line with "可约8人".
		t.setText(it.name + "\n" + it.storesName + "  可约" + it.num + "人");
		return t;
	}
}
