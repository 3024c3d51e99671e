/*
 * Lists every ID card in LYCIdentityView.allIdentities. For each position, the static row builder
 * gets the item, whether it is the same object as selectedIdentity, and the view's needsEdit
 * verdict, and returns a fresh TextView.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.IdentityItem;

import java.util.List;

/** All the buyer's ID cards at checkout: name and number; cards that can't be used are grey, ones to fix say so. */
public class IdentityAdapter extends BaseAdapter {
    private final LYCIdentityView view;

    public IdentityAdapter(LYCIdentityView view) {
        this.view = view;
    }

    List<IdentityItem> items() { return view.allIdentities; }

    @Override
    public int getCount() { return items() == null ? 0 : items().size(); }

    @Override
    public Object getItem(int position) { return items().get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Selection is checked by reference, so an equal but separate IdentityItem is not ticked.
        return row(view.getContext(), items().get(position), items().get(position) == view.selectedIdentity, view.needsEdit(items().get(position)));
    }

    static View row(Context c, IdentityItem item, boolean selected, boolean needsEdit) {
        TextView t = new TextView(c);
        int pad = (int) (10 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        // A selected card that needs edits reads "✓ name  number  (需完善，点击编辑)"; a null name or
        // number prints as empty.
        t.setText((selected ? "✓ " : "") + (item.realName == null ? "" : item.realName) + "  "
                + (item.idCard == null ? "" : item.idCard) + (needsEdit ? "  (需完善，点击编辑)" : ""));
        // Disabled cards are grey whether or not they are selected.
        t.setTextColor(item.disabled ? Color.rgb(0xAA, 0xAA, 0xAA) : Color.rgb(0x33, 0x33, 0x33));
        return t;
    }
}
