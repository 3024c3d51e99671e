/*
 * Shows the refreshable list as a grid. The first attribute of the RefreshBaseView styleable sets
 * the column count, and it defaults to 2. A lazily built GridLayoutManager is handed to the base
 * class in the constructor. Its span lookup gives the load-more footer every column, so the footer
 * sits alone on the last row.
 */
package com.seldevan.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.seldevan.app.common.R;
import com.seldevan.app.view.refresh.RefreshBaseView;

public class RefreshGridView extends RefreshBaseView {

    /**
     * Used when the layout gives no span count.
     */
    private static final int DEFAULT_SPANCOUNT = 2;

    private int mSpanCount;
    private GridLayoutManager mGridLayoutManager;

    public RefreshGridView(Context context) {
        this(context, null);
    }

    public RefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RefreshBaseView);
        // The count is stored before the layout manager exists, so the manager built by
        // getLayoutManager below starts with it.
        if (a.hasValue(0)) {
            mSpanCount = a.getInteger(0, DEFAULT_SPANCOUNT);
            setSpanCount(mSpanCount);
        } else {
            mSpanCount = DEFAULT_SPANCOUNT;
        }

        a.recycle();
        setLayoutManager(getLayoutManager());
    }

    /**
     * Updates both the field and the existing manager; the span lookup reads mSpanCount on each
     * call, so the footer keeps spanning the full new width.
     */
    public void setSpanCount(int spanCount) {
        if (mSpanCount != spanCount) {
            mSpanCount = spanCount;
            getLayoutManager().setSpanCount(spanCount);
        }
    }

    private GridLayoutManager getLayoutManager() {
        if (mGridLayoutManager == null) {
            mGridLayoutManager = new GridLayoutManager(getContext(), mSpanCount);
            // The footer spans the whole row
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getInnerAdapter().getItemViewType(position)) {
                        case InnerAdapter.TYPE_FOOTER:
                            // Example: with 3 columns and 7 items, the footer at position 7 asks
                            // for all 3 spans, so it cannot share the last row with item 6 and
                            // wraps onto a row of its own.
                            return mSpanCount;
                    }
                    return 1;
                }
            });
        }
        return mGridLayoutManager;
    }

    @Override
    public int findFirstVisibleItemPosition() {
        // The base class uses this position to tell when the end of the grid is near.
        return getLayoutManager().findFirstVisibleItemPosition();
    }
}
