/*
 * Writes LYCAddressView's selectedAddress, tells its callback, then folds the list.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.AddressItem;

/** An address of the checkout list chosen: it becomes the order's address and the list folds. */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {
    private final LYCAddressView view;

    public AddressItemClickListener(LYCAddressView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Stale or out-of-range positions are ignored.
        if (view.addressItems == null || position >= view.addressItems.size()) return;
        AddressItem item = view.addressItems.get(position);
        // Set before the callback, so changeAddress and the next getView both see the new choice.
        view.selectedAddress = item;
        if (view.callback != null) view.callback.changeAddress(item);
        // The list folds even when there is no callback.
        view.toggleExpand();
    }
}
