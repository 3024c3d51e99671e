/*
 * ListView whose onMeasure replaces the parent's height spec with a huge AT_MOST limit, so it
 * grows to fit its items instead of scrolling.
 */
package com.seldevan.mall.fragments.listeners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class IARListView extends ListView {

    public IARListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IARListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large AT_MOST height so every item is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
