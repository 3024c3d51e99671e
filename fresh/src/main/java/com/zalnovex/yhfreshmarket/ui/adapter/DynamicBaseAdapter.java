/*
 * Base adapter whose rows come from the list held by a DynamicListView. setDynamicListView must be
 * called before the list asks for its count; otherwise getCount throws. Row ids are the row
 * positions.
 */
package com.zalnovex.yhfreshmarket.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zalnovex.yhfreshmarket.ui.widget.layout.DynamicListView;

public abstract class DynamicBaseAdapter extends BaseAdapter {
	protected Context mContext;
	protected DynamicListView mDynamicListView;

	public DynamicBaseAdapter(Context context) {
		this.mContext = context;
	}

	public void setDynamicListView(DynamicListView lv) {
		this.mDynamicListView = lv;
	}

	@Override
	public int getCount() {
		return mDynamicListView.getDataList().size();
	}

	@Override
	public Object getItem(int position) {
		return mDynamicListView.getDataList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
