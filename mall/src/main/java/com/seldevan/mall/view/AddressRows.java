/*
 * Builds each row in code as a vertical LinearLayout of two TextViews, for AddressAdapter and
 * AddressViewAdapter.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.AddressItem;
import com.seldevan.mall.utils.IntegratedBusiness;

/** The row the address lists show: name and phone, the address, a mark on the chosen one. */
final class AddressRows {
    /**
     * Static helpers only; the class can't be instantiated.
     */
    private AddressRows() {
    }

    /** The row's tag is the item; a click on it goes to the listener (when given). */
    static View row(Context c, AddressItem item, boolean selected, View.OnClickListener click) {
        // Paddings are given in dp and scaled by density: 12 dp at density 2.0 is 24 px.
        float dp = c.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setId(R.id.AddressItem);
        // The tag carries the item, so a click handler can read it back from the row.
        row.setTag(item);
        row.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        row.setBackgroundColor(selected ? Color.rgb(0xFF, 0xF4, 0xF0) : Color.WHITE);
        TextView who = new TextView(c);
        who.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // A null name or mobile shows as blank; the chosen row gets a leading check mark as well
        // as the tinted background.
        who.setText((selected ? "✓ " : "") + (item.name == null ? "" : item.name) + "  " + (item.mobile == null ? "" : item.mobile));
        TextView where = new TextView(c);
        where.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        // areaName is used when set; otherwise the area text is derived from areaInfo.
        String area = item.areaName != null ? item.areaName : IntegratedBusiness.getShowAddressInfo(item.areaInfo);
        where.setText(area + " " + (item.addr == null ? "" : item.addr));
        row.addView(who);
        row.addView(where);
        if (click != null) row.setOnClickListener(click);
        return row;
    }
}
