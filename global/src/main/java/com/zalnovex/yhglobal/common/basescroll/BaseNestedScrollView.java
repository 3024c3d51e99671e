/*
 * Records the vertical scroll offset in a public field each time the view scrolls, so other code
 * can read it without a listener.
 */
package com.zalnovex.yhglobal.common.basescroll;

import android.content.Context;
import android.util.AttributeSet;

/** A scroll view that keeps its scroll offset in scrollY (click statistics). */
public class BaseNestedScrollView extends android.support.v4.widget.NestedScrollView {
    public int scrollY;

    public BaseNestedScrollView(Context context) {
        super(context);
    }

    public BaseNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical offset in pixels, so scrollY follows every scroll exactly, unlike
        // the estimate in BaseGridView.
        scrollY = t;
    }
}
