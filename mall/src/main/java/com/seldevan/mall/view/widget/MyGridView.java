/*
 * Measures the grid against an unbounded height limit, so it lays out every row at full height and
 * an outer scroll view does the scrolling.
 */
package com.seldevan.mall.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid inside a scrolling page: as tall as all its rows. */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int w, int h) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can
        // hold. AT_MOST with it lets the grid take as much height as its rows need.
        super.onMeasure(w, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
