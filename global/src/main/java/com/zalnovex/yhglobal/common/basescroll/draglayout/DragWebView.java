/*
 * A WebView that records its current vertical scroll offset in a public field whenever it scrolls,
 * so the surrounding code can read how far the page has been moved.
 */
package com.zalnovex.yhglobal.common.basescroll.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The second page of a DragLayout (the product's picture description); it keeps its scroll offset. */
public class DragWebView extends WebView {
    public int scrollY;

    public DragWebView(Context context) {
        super(context);
    }

    public DragWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the absolute offset after the change, not the distance moved.
        scrollY = t;
    }
}
