/*
 * Feeds a list widget from the view's validIdentities, building each row through
 * IdentityAdapter.row, with needsEdit deciding the row's last flag.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The ID cards that can be used for this order (the candidates). */
public class IdentityListAdapter extends BaseAdapter {
    private final LYCIdentityView view;

    public IdentityListAdapter(LYCIdentityView view) {
        this.view = view;
    }

    /**
     * A null list counts as empty, so the widget shows no rows before the cards are set.
     */
    @Override
    public int getCount() { return view.validIdentities == null ? 0 : view.validIdentities.size(); }

    @Override
    public Object getItem(int position) { return view.validIdentities.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call; convertView is not reused.
        return IdentityAdapter.row(view.getContext(), view.validIdentities.get(position), false,
                view.needsEdit(view.validIdentities.get(position)));
    }
}
