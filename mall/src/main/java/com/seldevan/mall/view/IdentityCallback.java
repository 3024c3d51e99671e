/*
 * Receives the ID-card block's actions; the default entry points addIdentity and
 * onIdentitySelected only forward to the abstract openNewIdentity and selectIdentity, so an
 * implementer overrides those two.
 */
package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.IdentityItem;

/** The checkout's ID-card block: choose a card, edit one, or add a new one. */
public interface IdentityCallback {
    default void addIdentity() {
        openNewIdentity();
    }

    default void onIdentitySelected(IdentityItem item, boolean checked) {
        selectIdentity(item, checked);
    }

    void selectIdentity(IdentityItem item, boolean checked);

    void openIdentityEditor(IdentityItem item);

    void openNewIdentity();
}
