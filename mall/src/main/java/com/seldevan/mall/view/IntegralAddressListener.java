/*
 * Receives the gift checkout's address choices; the default onAddressSelected passes only the
 * address's addrId on and drops a null address.
 */
package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.AddressItem;

/** The gift checkout's address list: an address chosen, or one to edit. */
public interface IntegralAddressListener {
    default void onAddressSelected(AddressItem item) {
        if (item != null) onAddressIdSelected(item.addrId);
    }

    void onAddressIdSelected(String addressId);

    void onEditAddress(AddressItem item);
}
