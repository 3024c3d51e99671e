/*
 * Lists filter groups as text rows and marks one chosen row with its own text and background
 * colours. The selected index is kept apart from the items, and every change to it notifies the
 * list so it redraws.
 */
package com.seldevan.mall.view.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.activitys.mall.product.FilterItem;

import java.util.ArrayList;
import java.util.List;

/** The filter groups of a goods search (brand, price, properties); the chosen one is highlighted. */
public class FilterCategoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FilterItem> items = new ArrayList<FilterItem>();
    /**
     * -1 means no row is highlighted; any index outside the list also matches no row.
     */
    private int selected = -1;

    public FilterCategoryAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<FilterItem> list) {
        // Appends rather than replaces; a null list adds nothing but still triggers a refresh.
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        // Resetting the index stops an old selection from highlighting a row of the next group
        // list.
        selected = -1;
        notifyDataSetChanged();
    }

    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public FilterItem getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView, and builds a new one otherwise.
        TextView t = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp converted to pixels, e.g. 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setText(items.get(position).title);
        // Text colour and background are both set on every bind, so a recycled row never keeps an
        // old highlight.
        t.setTextColor(position == selected ? Color.rgb(0xE6, 0x2E, 0x3C) : Color.rgb(0x33, 0x33, 0x33));
        t.setBackgroundColor(position == selected ? Color.WHITE : Color.rgb(0xF2, 0xF2, 0xF2));
        return t;
    }
}
