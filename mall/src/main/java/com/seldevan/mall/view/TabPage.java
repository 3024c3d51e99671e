/*
 * Base page for TabPagerAdapter. It inflates the given layout into itself (none for 0) and runs
 * load once, on the first onSelected; subclasses override load and the onTab hooks.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** One page of a tabbed pager: its layout, loaded the first time the page is selected. */
public class TabPage extends FrameLayout {
    private boolean loaded;

    public TabPage(Context context, int layoutId) {
        super(context);
        if (layoutId != 0) LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    public TabPage(Context context) {
        this(context, 0);
    }

    /** Fetches the page's data. */
    public void load() {
    }

    /** The page became the shown one: the first time it loads. */
    public void onSelected() {
        if (!loaded) {
            // Set before load runs, so later selections only call onTabSelected.
            loaded = true;
            load();
        }
        // Runs on every selection, after the first load has started.
        onTabSelected();
    }

    public void onUnselected() {
        onTabUnselected();
    }

    public void onTabSelected() {
    }

    public void onTabUnselected() {
    }
}
