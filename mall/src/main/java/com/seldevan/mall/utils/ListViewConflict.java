/*
 * Sets a ListView's height to the sum of its rows' heights plus the dividers, so that inside a
 * scrolling parent it shows every row and never scrolls by itself; the height is computed once, so
 * call it after the data is set or changed.
 */
package com.seldevan.mall.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A list inside a scroll view: its height is made that of all its rows, so it does not scroll by itself. */
public class ListViewConflict {
    public static void setListViewHeightBasedOnChildren(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a == null) return;
        // Before layout the list width is 0, so the screen width is used as the limit instead.
        int width = View.MeasureSpec.makeMeasureSpec(list.getWidth() > 0 ? list.getWidth()
                : list.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            // An unspecified height lets each row report its natural height.
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = list.getLayoutParams();
        // Without layout parameters the rows are measured but no height is applied.
        if (lp == null) return;
        // Dividers sit only between rows: three rows of 50 px with a 2 px divider give 150 + 2 * 2
        // = 154.
        lp.height = total + list.getDividerHeight() * Math.max(0, a.getCount() - 1);
        list.setLayoutParams(lp);
    }
}
