/*
 * Extends the library's tab indicator with one call that binds a pager and selects a starting tab.
 */
package com.seldevan.app.view.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A row of page titles; the selected one is highlighted and a tap shows its page. */
public class TabPageIndicator extends com.viewpagerindicator.TabPageIndicator implements PageIndicator {
    public TabPageIndicator(Context context) { super(context); }

    public TabPageIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setViewPager(ViewPager view, int initialPosition) {
        // The pager is bound first because setCurrentItem acts on the bound pager.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }
}
