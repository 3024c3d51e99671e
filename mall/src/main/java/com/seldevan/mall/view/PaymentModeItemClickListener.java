/*
 * Click handler for the other-methods list; it passes the tapped entry to the view's callback
 * through onPaymentSelected.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.widget.AdapterView;

/** Another pay method chosen: the screen is told (it sets the view's data again). */
public class PaymentModeItemClickListener implements AdapterView.OnItemClickListener {
    private final PaymentModeView view;

    public PaymentModeItemClickListener(PaymentModeView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The tap is ignored when there is no callback, no list, or the position is past its end;
        // this listener changes nothing on the view itself.
        if (view.callback != null && view.otherPayments != null && position < view.otherPayments.size()) {
            view.callback.onPaymentSelected(view.otherPayments.get(position));
        }
    }
}
