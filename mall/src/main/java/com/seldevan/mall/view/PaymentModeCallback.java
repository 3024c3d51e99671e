/*
 * Callbacks for pay-method choices whose methods all have defaults, so an implementer overrides
 * only the ones it needs; onPaymentSelected forwards to selectPayment unless it is overridden.
 */
package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.Payments;

/** A pay method was chosen (or its check box changed) in a payment list. */
public interface PaymentModeCallback {
    default void onPaymentSelected(Payments payment) {
        selectPayment(payment);
    }

    default void selectPayment(Payments payment) {
    }

    /**
     * Does nothing unless overridden.
     */
    default void selectPaymentChecked(Payments payment, boolean checked) {
    }
}
