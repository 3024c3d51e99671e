/*
 * Forwards a tapped pendingItems entry to AddressView's listener through onAddressSelected, which
 * under AddressListener's defaults reaches changeOrderAddress with its addrId.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.widget.AdapterView;

/** An address of the pending-order screen's list chosen: the listener gets it. */
public class AddressViewItemClickListener implements AdapterView.OnItemClickListener {
    private final AddressView view;

    public AddressViewItemClickListener(AddressView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // With no listener, no list or an out-of-range position, the tap does nothing.
        if (view.listener != null && view.pendingItems != null && position < view.pendingItems.size()) {
            view.listener.onAddressSelected(view.pendingItems.get(position));
        }
    }
}
