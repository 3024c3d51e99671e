/*
 * Shows a fixed empty-history message. load clears the page_list container and adds one padded
 * text view, and setEditMode does nothing.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;

/** Browsing history page. No screen of the program records browsed goods, so it shows its empty state. */
public class BrowseFragment extends TabPage {
    private final LinearLayout list;

    public BrowseFragment(Context context, int layoutId) {
        super(context, layoutId);
        list = (LinearLayout) findViewById(R.id.page_list);
    }

    public void setEditMode(boolean editMode) {
    }

    @Override
    public void load() {
        TextView empty = new TextView(getContext());
        empty.setPadding(32, 48, 32, 48);
        empty.setText("暂无浏览记录");
        // Clearing first keeps repeated loads to a single message instead of stacking them.
        list.removeAllViews();
        list.addView(empty);
    }
}
