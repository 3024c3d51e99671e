/*
 * A ScrollView that copies its current vertical offset into a public field on every scroll change,
 * so other code can read the offset as a plain field.
 */
package com.zalnovex.yhglobal.common.basescroll;

import android.content.Context;
import android.util.AttributeSet;

/** A scroll view that keeps its scroll offset in scrollY (click statistics). */
public class BaseScrollView extends android.widget.ScrollView {
    public int scrollY;

    public BaseScrollView(Context context) {
        super(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new absolute top offset in pixels, not a change since the last call.
        scrollY = t;
    }
}
