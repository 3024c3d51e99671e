/*
 * Both touch methods return false, so the pager neither takes nor handles gestures. Swipes go to
 * its pages or its parents, and the page changes only through setCurrentItem.
 */
package com.zalnovex.yhfreshmarket.ui.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager of filter levels that only the code turns. */
public class IndexViewPager extends ViewPager {
    public IndexViewPager(Context context) { super(context); }

    public IndexViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public boolean onTouchEvent(MotionEvent ev) { return false; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return false; }
}
