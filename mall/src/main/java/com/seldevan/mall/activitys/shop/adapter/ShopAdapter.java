/*
 * Adapter for the list of other stores that carry a goods item, showing each store as one TextView
 * with its name, then its address and distance on a second line.
 */
package com.seldevan.mall.activitys.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.openshop.ChooiceOtherShop.ChooiceOtherShopData;

import java.util.ArrayList;

/** The other stores carrying a goods item: name, address and distance. */
public class ShopAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty, so the list is valid before setData is called.
	 */
	private ArrayList<ChooiceOtherShopData> data = new ArrayList<ChooiceOtherShopData>();

	public ShopAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<ChooiceOtherShopData> data) {
		// Null data resets the list to empty instead of being stored.
		this.data = data == null ? new ArrayList<ChooiceOtherShopData>() : data;
		notifyDataSetChanged();
	}

	public int getCount() { return data.size(); }

	public Object getItem(int i) { return data.get(i); }

	public long getItemId(int i) { return i; }

	public View getView(int i, View v, ViewGroup parent) {
		TextView t = v instanceof TextView ? (TextView) v : new TextView(context);
		t.setPadding(16, 16, 16, 16);
		t.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		ChooiceOtherShopData s = data.get(i);
		// Example: name A, address B and distance 1.2km give "A", then "B  1.2km" on the next
		// line.
		t.setText(s.name + "\n" + s.address + "  " + s.distance);
		return t;
	}
}
