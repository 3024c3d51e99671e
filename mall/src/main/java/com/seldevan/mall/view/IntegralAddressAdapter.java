/*
 * Adapter over the view's filteredItems, read on every call, so a change to that list appears once
 * the adapter is told its data changed; each row is built afresh by AddressRows.row.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The address list of the gift checkout (IntegralAddressView). */
public class IntegralAddressAdapter extends BaseAdapter {
    private final IntegralAddressView view;

    public IntegralAddressAdapter(IntegralAddressView view) {
        this.view = view;
    }

    /**
     * A null list gives zero rows; getItem and getView assume the list is set whenever rows exist.
     */
    @Override
    public int getCount() { return view.filteredItems == null ? 0 : view.filteredItems.size(); }

    @Override
    public Object getItem(int position) { return view.filteredItems.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return AddressRows.row(view.getContext(), view.filteredItems.get(position), false, null);
    }
}
