/*
 * Finds the tab views in the Activity, listens to their clicks and maps a click to its index.
 * selectTab marks only that tab and then tells the listener.
 */
package com.seldevan.mall.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.seldevan.mall.R;

/** The main screen's five bottom tabs (tab_vip, tab_mall, tab_bag, tab_purse, tab_account): one checked at a time. */
public class BottomTabBar implements View.OnClickListener {
    /**
     * Array order sets the indexes: tab_vip is 0 and tab_account is 4.
     */
    private static final int[] IDS = {R.id.tab_vip, R.id.tab_mall, R.id.tab_bag, R.id.tab_purse, R.id.tab_account};
    private final View[] tabs = new View[IDS.length];
    private final OnTabSelectedListener listener;

    public BottomTabBar(Context activity, OnTabSelectedListener listener) {
        this.listener = listener;
        for (int i = 0; i < IDS.length; i++) {
            // The Context must be an Activity whose layout is already set; tabs that aren't found
            // stay null and are skipped.
            tabs[i] = ((Activity) activity).findViewById(IDS[i]);
            if (tabs[i] != null) tabs[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) if (tabs[i] == v) selectTab(i);
    }

    /** Checks the tab and tells the listener (which may select another one, e.g. tab 0 for a login). */
    public void selectTab(int index) {
        // An out-of-range index does nothing, and the listener isn't told.
        if (index < 0 || index >= tabs.length) return;
        for (int i = 0; i < tabs.length; i++) {
            // CompoundButtons are checked; other views are only selected.
            if (tabs[i] instanceof CompoundButton) ((CompoundButton) tabs[i]).setChecked(i == index);
            else if (tabs[i] != null) tabs[i].setSelected(i == index);
        }
        // The listener is called after the marks change, so a listener that selects another tab
        // overrides this one.
        if (listener != null) listener.onTabSelected(index);
    }
}
