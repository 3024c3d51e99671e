/*
 * Passes the tapped address from the view's filteredItems to the view's listener through
 * onAddressSelected, so by default only its id reaches onAddressIdSelected.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.widget.AdapterView;

/** An address of the gift checkout's list chosen: the listener gets it. */
public class IntegralItemClickListener implements AdapterView.OnItemClickListener {
    private final IntegralAddressView view;

    public IntegralItemClickListener(IntegralAddressView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // No listener, no list, or a position past its end makes the tap do nothing.
        if (view.listener != null && view.filteredItems != null && position < view.filteredItems.size()) {
            view.listener.onAddressSelected(view.filteredItems.get(position));
        }
    }
}
