/*
 * A ListView measured to the full height of all its rows, so an outer scrolling container can
 * scroll the whole list with the page.
 */
package com.zalnovex.yhglobal.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that does not scroll itself: as tall as all its rows (inside scrolling pages). */
public class NoScrollListview extends ListView {
    public NoScrollListview(Context context) {
        super(context);
    }

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bound is shifted right by two because MeasureSpec keeps the mode in the top two
        // bits. AT_MOST with this huge bound makes ListView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
