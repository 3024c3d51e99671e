/*
 * Adapter over ShippingsView.otherShippings, read again on every call; each row is a new TextView
 * showing the delivery name and, when present, the fee.
 */
package com.seldevan.mall.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.Shippings;

/** The other delivery ways under the chosen one: name and fee. */
public class ShippingsAdapter extends BaseAdapter {
    private final ShippingsView view;

    public ShippingsAdapter(ShippingsView view) {
        this.view = view;
    }

    @Override
    public int getCount() { return view.otherShippings == null ? 0 : view.otherShippings.size(); }

    @Override
    public Object getItem(int position) { return view.otherShippings.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Shippings s = view.otherShippings.get(position);
        TextView t = new TextView(view.getContext());
        // 12 dp converted to pixels; for example, 36 px at density 3.0.
        int pad = (int) (12 * view.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // The name is followed by "  ¥" and the money; for example, money "10" gives "name  ¥10",
        // and a null fee leaves the name alone.
        t.setText(s.getDt_name() + (s.getMoney() == null ? "" : "  ¥" + s.getMoney()));
        return t;
    }
}
