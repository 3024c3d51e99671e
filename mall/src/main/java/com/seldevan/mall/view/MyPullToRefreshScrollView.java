/*
 * Pull-to-refresh scroll view whose inner ScrollView forwards every scroll change to the hosting
 * context when that context implements ActionListener, passing this outer view as the source.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/** A pull-to-refresh scroll view that reports its scrolling to the screen when the screen is an ActionListener. */
public class MyPullToRefreshScrollView extends PullToRefreshScrollView {
    public MyPullToRefreshScrollView(Context context) {
        super(context);
    }

    public MyPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        final ScrollView inner = super.createRefreshableView(context, attrs);
        // The check is made once, when the inner view is created; a context that is not an
        // ActionListener never gets scroll reports.
        if (context instanceof ActionListener) {
            final ActionListener l = (ActionListener) context;
            // setOnScrollChangeListener is a View method available from API level 23 onward.
            inner.setOnScrollChangeListener(new OnScrollChangeListener() {
                public void onScrollChange(android.view.View v, int x, int y, int oldX, int oldY) {
                    l.onScrollChanged(MyPullToRefreshScrollView.this, x, y, oldX, oldY);
                }
            });
        }
        return inner;
    }
}
