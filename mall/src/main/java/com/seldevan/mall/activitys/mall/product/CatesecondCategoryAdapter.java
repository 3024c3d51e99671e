/*
 * One class serves both lists of CatesecondActivity. With child false, parents show dark grey on
 * light grey, and the selected one shows red on white. With child true, every row is dark grey on
 * white and the selection is ignored. Data is swapped whole through setData, which refreshes the
 * list.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.product.Category;

import java.util.ArrayList;
import java.util.List;

/** One list of CatesecondActivity: the parents (the selected one highlighted) or the selected parent's children. */
public class CatesecondCategoryAdapter extends BaseAdapter {
	private final Context context;
	private final boolean child;
	private List<Category> data = new ArrayList<Category>();
	/**
	 * -1 means no parent is selected, so no row is highlighted.
	 */
	private int selected = -1;

	public CatesecondCategoryAdapter(Context context, CatesecondActivity activity, boolean child) {
		this.context = context;
		this.child = child;
	}

	public void setData(List<Category> data) {
		this.data = data == null ? new ArrayList<Category>() : data;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Category getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_catesecond, parent, false);
		}
		TextView name = (TextView) view.findViewById(R.id.catesecond_name);
		name.setText(getItem(position).catName);
		// A child list never highlights, whatever setSelectedPosition was given.
		boolean on = !child && position == selected;
		name.setTextColor(on ? Color.RED : Color.DKGRAY);
		// With selected 2 in the parent list, row 2 is red on white and rows 0, 1 and 3 are dark
		// grey on #f2f2f2.
		view.setBackgroundColor(on || child ? Color.WHITE : Color.rgb(0xf2, 0xf2, 0xf2));
		return view;
	}
}
