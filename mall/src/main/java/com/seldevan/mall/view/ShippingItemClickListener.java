/*
 * Item tap on the delivery list: it clicks ShippingsView's rl_shipping_item header, so the list
 * folds through the header's own click listener.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.R;

/** A delivery way tapped: the list folds (through the header, as a tap there does). */
public class ShippingItemClickListener implements AdapterView.OnItemClickListener {
    private final ShippingsView view;

    public ShippingItemClickListener(ShippingsView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        View header = view.findViewById(R.id.rl_shipping_item);
        // If the view has no such header, the tap does nothing.
        if (header != null) header.performClick();
    }
}
