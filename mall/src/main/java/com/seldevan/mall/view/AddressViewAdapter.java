/*
 * Reads AddressView's pendingItems directly on every call instead of keeping a copy.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The address list of the pending-order screen (AddressView). */
public class AddressViewAdapter extends BaseAdapter {
    private final AddressView view;

    public AddressViewAdapter(AddressView view) {
        this.view = view;
    }

    /**
     * A null list shows as empty.
     */
    @Override
    public int getCount() { return view.pendingItems == null ? 0 : view.pendingItems.size(); }

    @Override
    public Object getItem(int position) { return view.pendingItems.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are never marked as chosen and are rebuilt on every call, without reusing
        // convertView.
        return AddressRows.row(view.getContext(), view.pendingItems.get(position), false, null);
    }
}
