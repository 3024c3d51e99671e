/*
 * List adapter that shows BasicInfo name/value pairs in two-column item_param rows, one per entry
 * of the given list.
 */
package com.seldevan.mall.activitys.mall.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.product.BasicInfo;

import java.util.List;

/** The goods' parameters: one row per name and value. */
public class ParamListAdapter extends BaseAdapter {
	private final Context context;
	private final List<BasicInfo> params;

	public ParamListAdapter(Context context, List<BasicInfo> params) {
		this.context = context;
		this.params = params;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is never called on it.
		return params == null ? 0 : params.size();
	}

	@Override
	public BasicInfo getItem(int position) {
		return params.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Only missing rows are inflated; recycled rows just get new name and value texts.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_param, parent, false);
		}
		((TextView) view.findViewById(R.id.param_name)).setText(getItem(position).name);
		((TextView) view.findViewById(R.id.param_value)).setText(getItem(position).value);
		return view;
	}
}
