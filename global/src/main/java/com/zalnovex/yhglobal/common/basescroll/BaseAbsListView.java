/*
 * Abstract AbsListView base that keeps its own vertical scroll offset in the public scrollY field.
 * Each constructor registers the view as its own scroll listener, and every onScroll call
 * recomputes scrollY through getScrollYm. AutoMonitorReceiver reads this field to turn a tap's
 * screen y into a content y. Members AbsListView needs but this class does not support throw
 * AbstractMethodError, do nothing, or return null.
 */
package com.zalnovex.yhglobal.common.basescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public abstract class BaseAbsListView extends AbsListView implements AbsListView.OnScrollListener {

    public int scrollY;//父类千万不能private，否则子类获取不到 （private可以使用get方法获取）

    public BaseAbsListView(Context context) {
        super(context);
        // Registering itself in every constructor keeps scrollY updated; calling
        // setOnScrollListener elsewhere replaces this listener and scrollY stops changing.
        setOnScrollListener(this);
    }

    public BaseAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public BaseAbsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    /**
     * findMotionRow, fillGap and setSelectionInt throw AbstractMethodError, so a subclass that
     * AbsListView calls into must override them.
     */
    protected int findMotionRow(int y) {
        throw new AbstractMethodError();
    }

    protected void fillGap(boolean down) {
        throw new AbstractMethodError();
    }

    @Override
    public void setSelection(int position) {
        //没必要实现
    }

    protected void setSelectionInt(int position) {
        throw new AbstractMethodError();
    }

    @Override
    public ListAdapter getAdapter() {
        //没必要实现
        return null;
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
        int height = 0;
        View c = getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = getFirstVisiblePosition();
            // Treats every row above as the height of the first visible child, then adds how far
            // that child is scrolled past the top; rows of 100 px, first visible position 3 and
            // child top -40 give 300 + 40 = 340.
            height = c.getHeight() * firstVisiblePosition;
            height -= c.getTop();
        }
        return height;
    }
}
