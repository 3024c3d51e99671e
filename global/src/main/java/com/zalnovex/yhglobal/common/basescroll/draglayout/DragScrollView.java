/*
 * A ScrollView that copies its current vertical offset into a public field on every scroll change,
 * so code outside it can read the position directly.
 */
package com.zalnovex.yhglobal.common.basescroll.draglayout;

import android.content.Context;
import android.util.AttributeSet;

/** A scroll view that keeps its scroll offset in scrollY (click statistics). */
public class DragScrollView extends android.widget.ScrollView {
    public int scrollY;

    public DragScrollView(Context context) {
        super(context);
    }

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the absolute top offset after the change, in pixels; it is not a difference from
        // oldt.
        scrollY = t;
    }
}
