/*
 * Measures with a very large AT_MOST height, so the grid reports the height of all its rows
 * instead of scrolling by itself.
 */
package com.zalnovex.yhfreshmarket.ui.widget.cusgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView as tall as all its rows, so that it can sit between a header and a footer in a scrolling page. */
public class GridViewWithHeaderAndFooter extends GridView {
    public GridViewWithHeaderAndFooter(Context context) { super(context); }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The value is shifted right by 2 because MeasureSpec keeps the mode in the top two bits,
        // so the size must fit in the other 30.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
