/*
 * Default chain: onAddressSelected passes a non-null item's addrId to onAddressIdSelected, which
 * calls changeOrderAddress, an empty default; implementers override whichever step they need.
 */
package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.AddressItem;

/** An address was chosen in an address list (null = none / closed). */
public interface AddressListener {
    default void onAddressSelected(AddressItem item) {
        if (item != null) onAddressIdSelected(item.addrId);
    }

    default void onAddressIdSelected(String addressId) {
        changeOrderAddress(addressId);
    }

    default void changeOrderAddress(String addressId) {
    }
}
