/*
 * Shows each filter kind with its current choice, from a list of ShowFilterSel entries that
 * setData replaces. The adapter keeps the caller's list itself, and setData does not notify, so
 * the caller calls notifyDataSetChanged afterwards.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.SearchFilterFragment;

import java.util.ArrayList;

/** The filter kinds (brand, category, price...) with what is chosen in each. */
public class FilterFirstAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<SearchFilterFragment.ShowFilterSel> mData = new ArrayList<>();

    public FilterFirstAdapter(Context context) { mContext = context; }

    /**
     * Null gives an empty list, so getCount and getView never meet null.
     */
    public void setData(ArrayList<SearchFilterFragment.ShowFilterSel> data) { mData = data == null ? new ArrayList<SearchFilterFragment.ShowFilterSel>() : data; }

    public int getCount() { return mData.size(); }

    public Object getItem(int position) { return mData.get(position); }

    public long getItemId(int position) { return position; }

    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) v = LayoutInflater.from(mContext).inflate(R.layout.item_fresh_filter_first, parent, false);
        SearchFilterFragment.ShowFilterSel s = mData.get(position);
        ((TextView) v.findViewById(R.id.filter_type)).setText(s.type);
        ((TextView) v.findViewById(R.id.filter_selected)).setText(s.selected == null || s.selected.isEmpty() ? "全部" : s.selected);
        return v;
    }
}
