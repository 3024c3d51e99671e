/*
 * Adapter over PaymentModeView.otherPayments, read again on every call, which draws each entry
 * with PaymentAdapter.row so it matches the main pay-method list.
 */
package com.seldevan.mall.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The other pay methods under the chosen one. */
public class PaymentModeAdapter extends BaseAdapter {
    private final PaymentModeView view;

    public PaymentModeAdapter(PaymentModeView view) {
        this.view = view;
    }

    @Override
    public int getCount() { return view.otherPayments == null ? 0 : view.otherPayments.size(); }

    @Override
    public Object getItem(int position) { return view.otherPayments.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; a new row is built each time.
        return PaymentAdapter.row(view.getContext(), view.otherPayments.get(position));
    }
}
