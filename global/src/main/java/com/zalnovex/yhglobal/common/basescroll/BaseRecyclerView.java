/*
 * Extends IRecyclerView with two things: a running total of vertical scrolling, fed by a scroll
 * listener that the constructor registers, and a shortcut that sets the status of the load-more
 * footer. Both constructors lead to the two-argument one, so the listener is always registered.
 */
package com.zalnovex.yhglobal.common.basescroll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

/** A pull-to-refresh list that keeps how far it has been scrolled (click statistics). */
public class BaseRecyclerView extends IRecyclerView {
    /**
     * The sum of every dy reported since construction; nothing in this class resets it.
     */
    private int mScrollY;

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy is positive when the content moves up, so scrolling 300 px down and then 100
                // px back leaves 200.
                mScrollY += dy;
            }
        });
    }

    public int getScollYDistance() {
        return mScrollY;
    }

    /** Shows the load-more footer as loading, failed, the end, or hides it. */
    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        LoadMoreFooterView footer = getLoadMoreFooterView();
        // When there is no footer view, the call does nothing.
        if (footer != null) footer.setStatus(status);
    }
}
