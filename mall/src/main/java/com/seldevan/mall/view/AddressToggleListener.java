/*
 * Passes LYCAddressView's selectedAddress to its callback's editAddress; with no callback or no
 * chosen address, a click does nothing.
 */
package com.seldevan.mall.view;

import android.view.View;

/** The edit mark of the chosen address: opens it for editing. */
public class AddressToggleListener implements View.OnClickListener {
    private final LYCAddressView view;

    public AddressToggleListener(LYCAddressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.callback != null && view.selectedAddress != null) view.callback.editAddress(view.selectedAddress);
    }
}
