/*
 * Shows the gift categories as plain text rows, coloring the row at the activity's selectedIndex
 * red and all others dark grey. The list passed in is kept, so changes to it appear after a
 * notify.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.middle.integral.Giftlist;

import java.util.ArrayList;

/** The gift categories ("全部" first); the picked one is red. */
public class CategoryAdapter extends BaseAdapter {
	private final Context context;
	private final IntegralGroupActivity activity;
	private final ArrayList<Giftlist> items;

	public CategoryAdapter(Context context, IntegralGroupActivity activity, ArrayList<Giftlist> items) {
		this.context = context;
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Giftlist getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView. Otherwise the menu item layout is
		// inflated and cast, so that layout's root must be a TextView.
		TextView text = view instanceof TextView ? (TextView) view
				: (TextView) LayoutInflater.from(context).inflate(R.layout.item_account_menu, parent, false);
		text.setText(getItem(position).name);
		// Both colors are ARGB ints with full alpha.
		text.setTextColor(position == activity.selectedIndex ? 0xFFE4393C : 0xFF333333);
		return text;
	}
}
