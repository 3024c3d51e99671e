/*
 * Click handler for the LYCPaymentView list. It makes the tapped method the only selected one,
 * stores it on the view, folds the list, and calls selectPayment on the hosting context when that
 * context implements PaymentModeCallback.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.Payments;

/** A pay method of the checkout list chosen: it is marked, the list folds, and the screen is told. */
public class PaymentItemClickListener implements AdapterView.OnItemClickListener {
    private final LYCPaymentView view;

    public PaymentItemClickListener(LYCPaymentView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Taps on a position the current list no longer has are ignored.
        if (view.selectedPayments == null || position >= view.selectedPayments.size()) return;
        Payments p = view.selectedPayments.get(position);
        // Entries are matched by identity, so exactly the tapped entry keeps isSelected.
        for (Payments x : view.selectedPayments) x.isSelected = x == p;
        view.selectedPayment = p;
        view.toggleList();
        // Only selectPayment is called here, never onPaymentSelected.
        if (view.context instanceof PaymentModeCallback) ((PaymentModeCallback) view.context).selectPayment(p);
    }
}
