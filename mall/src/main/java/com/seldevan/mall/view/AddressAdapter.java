/*
 * Reads LYCAddressView's addressItems and selectedAddress directly, so each getView shows their
 * current values.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The checkout's address list (LYCAddressView), the chosen address marked. */
public class AddressAdapter extends BaseAdapter {
    private final LYCAddressView view;

    public AddressAdapter(LYCAddressView view) {
        this.view = view;
    }

    /**
     * A null list shows as empty.
     */
    @Override
    public int getCount() { return view.addressItems == null ? 0 : view.addressItems.size(); }

    @Override
    public Object getItem(int position) { return view.addressItems.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        com.seldevan.mall.manager.bean.AddressItem item = view.addressItems.get(position);
        // Rows are built anew on every call and convertView is unused. The mark compares by
        // identity, so only the very object held in selectedAddress is marked.
        return AddressRows.row(view.getContext(), item, item == view.selectedAddress, null);
    }
}
