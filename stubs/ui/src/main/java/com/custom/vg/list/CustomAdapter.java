// Stand-in for the custom.vg list library (written from the callers; no vendor code).
package com.custom.vg.list;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the item views of a custom list view group. */
public abstract class CustomAdapter {
    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
