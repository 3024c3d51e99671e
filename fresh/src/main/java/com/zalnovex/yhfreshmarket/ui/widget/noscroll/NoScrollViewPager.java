/*
 * Turns pages only from code: both touch hooks return false, so swipes pass to the pages' children
 * and never move the pager.
 */
package com.zalnovex.yhfreshmarket.ui.widget.noscroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager that only the code turns (no swiping), e.g. the main tabs. */
public class NoScrollViewPager extends ViewPager {
    public NoScrollViewPager(Context context) { super(context); }

    public NoScrollViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public boolean onTouchEvent(MotionEvent ev) { return false; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return false; }

    /**
     * The one-argument call jumps straight to the page, with no sliding animation.
     */
    @Override
    public void setCurrentItem(int item) { super.setCurrentItem(item, false); }
}
