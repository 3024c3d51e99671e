/*
 * Shows one filter group's values as check boxes and records the checked values in a map keyed by
 * the group key. Each row is a {value, label} pair filled in by one of the three setters. Binding
 * reads the current key's list to set each check mark, and toggling adds or removes the row's
 * value in that list. Selections for other keys stay in the map while rows are swapped. The key in
 * force when a row is bound or toggled decides which list is read or changed.
 */
package com.seldevan.mall.view.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.seldevan.mall.manager.bean.product.GoodsBrandData;
import com.seldevan.mall.manager.bean.product.GoodsPriceRangeData;
import com.seldevan.mall.manager.bean.product.GoodsPropValuesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The values of one filter group as check boxes; the selection is kept per group key: brand ids for
 * "brandIds", the range's toString() for "price", value ids for the property groups.
 */
public class FilterValueAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Maps a group key to its checked values; each list is created on first use and survives row
     * changes.
     */
    private final HashMap<String, ArrayList<String>> selected = new HashMap<String, ArrayList<String>>();
    private final ArrayList<String[]> rows = new ArrayList<String[]>(); // {value, label}
    /**
     * Null becomes the empty key, so setKey never stores a null key.
     */
    private String key = "";

    public FilterValueAdapter(Context context) {
        this.context = context;
    }

    public void setKey(String key) { this.key = key == null ? "" : key; }

    public void setBrands(List<GoodsBrandData> brands) {
        rows.clear();
        if (brands != null) for (GoodsBrandData b : brands) rows.add(new String[] {b.brand_id, b.brand_name});
        notifyDataSetChanged();
    }

    public void setPriceRanges(List<GoodsPriceRangeData> ranges) {
        rows.clear();
        // The stored value is the range object's toString, while the label is built from min and
        // max, e.g. 100-200.
        if (ranges != null) for (GoodsPriceRangeData r : ranges) rows.add(new String[] {r.toString(), r.minPrice + "-" + r.maxPrice});
        notifyDataSetChanged();
    }

    public void setValues(List<GoodsPropValuesItem> values) {
        rows.clear();
        if (values != null) for (GoodsPropValuesItem v : values) rows.add(new String[] {v.propsValueId, v.name});
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, so later toggles show up in what the caller holds.
     */
    public HashMap<String, ArrayList<String>> getSelectedValues() { return selected; }

    /**
     * Clears every group; boxes on screen keep their marks until the list is redrawn.
     */
    public void clearSelection() { selected.clear(); }

    private ArrayList<String> current() {
        ArrayList<String> l = selected.get(key);
        // Creates and stores the list on first access, so even reading a key adds an empty entry
        // for it.
        if (l == null) selected.put(key, l = new ArrayList<String>());
        return l;
    }

    @Override
    public int getCount() { return rows.size(); }

    @Override
    public Object getItem(int position) { return rows.get(position)[1]; }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final String value = rows.get(position)[0];
        // The listener is cleared before setChecked so that a recycled box does not fire its
        // previous row's listener and change that row's value.
        box.setOnCheckedChangeListener(null);
        box.setText(rows.get(position)[1]);
        // Sets the mark from the stored selection, since a recycled box carries whatever state it
        // had before.
        box.setChecked(current().contains(value));
        box.setFocusable(false);
        // Not focusable and not clickable, so a tap reaches the list's own item click handling
        // instead of toggling the box directly.
        box.setClickable(false);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                // The contains check keeps a value from being stored twice.
                if (checked && !current().contains(value)) current().add(value);
                else if (!checked) current().remove(value);
            }
        });
        return box;
    }
}
