/*
 * addAddress is a default that forwards to createAddress, so implementers supply only
 * createAddress, changeAddress and editAddress.
 */
package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.AddressItem;

/** The checkout's address block: add a new address, or change/edit one of the list. */
public interface AddressCallback {
    default void addAddress(AddressItem item) {
        createAddress(item);
    }

    void createAddress(AddressItem item);

    void changeAddress(AddressItem item);

    void editAddress(AddressItem item);
}
