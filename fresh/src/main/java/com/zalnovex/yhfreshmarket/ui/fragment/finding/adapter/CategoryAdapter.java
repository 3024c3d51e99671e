/*
 * Lists category names and draws one position as selected; setSelectPosition changes that position
 * and redraws the list. The selection is only a row index, so if the list changes it marks
 * whatever name is now at that index.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.R;

import java.util.List;

/** The first-level category names; the selected one is marked. */
public class CategoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mNames;
    /**
     * This is 0 until set, so the first row is marked from the start.
     */
    private int mSelected;

    public CategoryAdapter(Context context, List<String> names) {
        mContext = context;
        mNames = names;
    }

    public void setSelectPosition(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    public int getCount() { return mNames.size(); }

    public Object getItem(int position) { return mNames.get(position); }

    public long getItemId(int position) { return position; }

    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) v = LayoutInflater.from(mContext).inflate(R.layout.item_fresh_category, parent, false);
        TextView name = (TextView) v.findViewById(R.id.category_name);
        name.setText(mNames.get(position));
        // Every row sets both the selected and the unselected look, since a recycled view still
        // carries the last row's state.
        boolean sel = position == mSelected;
        name.setSelected(sel);
        name.setTextColor(sel ? 0xFFE8380D : 0xFF333333);
        v.setBackgroundColor(sel ? 0xFFFFFFFF : 0xFFF2F2F2);
        // INVISIBLE, not GONE, keeps the mark's space, so the name does not shift between states.
        v.findViewById(R.id.category_mark).setVisibility(sel ? View.VISIBLE : View.INVISIBLE);
        return v;
    }
}
