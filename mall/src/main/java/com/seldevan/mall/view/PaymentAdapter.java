/*
 * List adapter for the checkout's pay methods. It reads LYCPaymentView.selectedPayments on every
 * call instead of holding the list. Each row is a plain TextView built by row, which
 * PaymentModeAdapter also uses, so both lists look alike.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.Payments;

import java.util.List;

/** The checkout's pay methods: name, offer, the chosen one marked. */
public class PaymentAdapter extends BaseAdapter {
    private final LYCPaymentView view;

    public PaymentAdapter(LYCPaymentView view) {
        this.view = view;
    }

    /**
     * Read on each call, so a new selectedPayments list on the view is what the adapter shows
     * next.
     */
    private List<Payments> items() { return view.selectedPayments; }

    @Override
    public int getCount() { return items() == null ? 0 : items().size(); }

    @Override
    public Object getItem(int position) { return items().get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call builds a new row.
        return row(view.getContext(), items().get(position));
    }

    static View row(Context c, Payments p) {
        TextView t = new TextView(c);
        // 12 dp of padding converted to pixels; for example, 24 px at density 2.0.
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        // The chosen method gets a check-mark prefix, a null name shows as blank, and a non-empty
        // discountAd follows the name after two spaces.
        t.setText((p.isSelected ? "✓ " : "") + (p.name == null ? "" : p.name)
                + (p.discountAd == null || p.discountAd.isEmpty() ? "" : "  " + p.discountAd));
        t.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        return t;
    }
}
