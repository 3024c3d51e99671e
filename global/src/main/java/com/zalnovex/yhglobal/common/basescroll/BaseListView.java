/*
 * ListView that tracks its own vertical scroll offset: each constructor registers the view as its
 * own scroll listener, onScroll recomputes the public scrollY field via getScrollYm, and
 * AutoMonitorReceiver reads that field when placing a tap.
 */
package com.zalnovex.yhglobal.common.basescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class BaseListView extends ListView implements AbsListView.OnScrollListener {

    public int scrollY;//父类千万不能private，否则子类获取不到

    public BaseListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollY = getScrollYm();
        Log.d("devlog", "y:" + scrollY);
    }

    /**
     * 计算滚动距离
     */
    public int getScrollYm() {
        // Stays 0 when the list has no children yet.
        int height = 0;
        View c = getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = getFirstVisiblePosition();
            // Assumes all rows share the first visible child's height; for example height 80,
            // first visible position 2 and top -30 give 160 + 30 = 190.
            height = c.getHeight() * firstVisiblePosition;
            height -= c.getTop();
        }
        return height;
    }
}
