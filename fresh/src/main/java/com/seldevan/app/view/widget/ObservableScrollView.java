/*
 * A ScrollView that forwards every scroll change, after the normal handling, to one listener, so
 * that other code can react to the scroll position.
 */
package com.seldevan.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scroll changes. */
public class ObservableScrollView extends ScrollView {
    public interface ScrollViewListener { void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy); }

    private ScrollViewListener mListener;

    public ObservableScrollView(Context context) { super(context); }

    public ObservableScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setScrollViewListener(ScrollViewListener l) { mListener = l; }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Values are in pixels; y minus oldy is the last step's vertical movement, positive when
        // the content moves toward its end.
        if (mListener != null) mListener.onScrollChanged(this, x, y, oldx, oldy);
    }
}
