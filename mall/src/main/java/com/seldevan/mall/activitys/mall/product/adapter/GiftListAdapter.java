/*
 * Expandable-list adapter over order-gift tiers. Each GiftStep is a group titled by its name, and
 * its items become child rows showing name and quantity. Both levels reuse the two-column
 * item_param row through the shared row method.
 */
package com.seldevan.mall.activitys.mall.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.GoodsDetailBean;

import java.util.List;

/** Order-gift tiers: a group per tier (its name), its gift items as children (name × count). */
public class GiftListAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final List<GoodsDetailBean.GiftStep> steps;

	public GiftListAdapter(Context context, List<GoodsDetailBean.GiftStep> steps) {
		this.context = context;
		this.steps = steps;
	}

	@Override
	public int getGroupCount() {
		// steps must be non-null; unlike the child count, this has no null guard.
		return steps.size();
	}

	@Override
	public int getChildrenCount(int group) {
		// A tier whose items list is null shows no children, so getChild is never asked for them.
		return steps.get(group).items == null ? 0 : steps.get(group).items.size();
	}

	@Override
	public GoodsDetailBean.GiftStep getGroup(int group) {
		return steps.get(group);
	}

	@Override
	public GoodsDetailBean.Item getChild(int group, int child) {
		return steps.get(group).items.get(child);
	}

	@Override
	public long getGroupId(int group) {
		return group;
	}

	@Override
	public long getChildId(int group, int child) {
		return child;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
		// Group rows leave the value column blank.
		return row(view, parent, getGroup(group).name, "");
	}

	@Override
	public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
		GoodsDetailBean.Item item = getChild(group, child);
		// For example, an item with num 2 shows "×2" in the value column.
		return row(view, parent, item.name, "×" + item.num);
	}

	/**
	 * Inflates only when no recycled view is supplied. Group and child rows share one layout, so a
	 * view from either level can be reused for the other.
	 */
	private View row(View view, ViewGroup parent, String name, String value) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_param, parent, false);
		}
		((TextView) view.findViewById(R.id.param_name)).setText(name);
		((TextView) view.findViewById(R.id.param_value)).setText(value);
		return view;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		return false;
	}
}
