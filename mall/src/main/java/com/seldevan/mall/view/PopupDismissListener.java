/*
 * Receives the Phones entry picked from the phone history popup.
 */
package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.Phones;

/** An entry of the phone history popup was chosen (the popup closes). */
public interface PopupDismissListener {
    void onPhoneSelected(Phones phones);
}
