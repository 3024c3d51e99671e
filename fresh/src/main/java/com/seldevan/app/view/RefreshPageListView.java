/*
 * Shows the refreshable list as a LinearLayoutManager list, vertical by default, with dividers
 * between rows. The constructor reads the platform divider and dividerHeight attributes. When they
 * are absent it falls back to the module's default height and divider color. It adds the divider
 * decoration to the inner RecyclerView only when the height is positive.
 */
package com.seldevan.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.seldevan.app.common.R;
import com.seldevan.app.view.refresh.HorizontalDividerItemDecoration;
import com.seldevan.app.view.refresh.RefreshBaseView;

/**
 * A list view that has implemented the pullToRefresh and pullUpToRefresh behavior.
 */
public class RefreshPageListView extends RefreshBaseView {

    /**
     * The position in this array is the index passed to TypedArray below: 0 is the divider
     * drawable and 1 is its height.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.divider,
            android.R.attr.dividerHeight
    };

    private LinearLayoutManager mLinearLayoutManager;

    public RefreshPageListView(Context context) {
        this(context, null);
    }

    public RefreshPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set first, because the base class's scroll listener queries the stored layout manager on
        // every scroll state change.
        setLayoutManager(getLayoutManager());
        TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);
        int dividerHeight;
        if (a.hasValue(1)) {
            dividerHeight = a.getDimensionPixelSize(1, 0);
        } else {
            dividerHeight = getResources().getDimensionPixelSize(R.dimen.default_divider_height);
        }

        Drawable drawable;
        if (a.hasValue(0)) {
            drawable = a.getDrawable(0);
        } else {
            drawable = new ColorDrawable(getResources().getColor(R.color.color_default_list_divider));
        }
        // A height of 0, whether set as 0dp or taken from the default dimension, adds no
        // decoration at all, so the chosen drawable goes unused.
        if (dividerHeight > 0) {
            getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .drawable(drawable)
                    .size(dividerHeight)
                    .build());
        }
        // Recycled only after both the drawable and the size have been read from it.
        a.recycle();
    }

    private LinearLayoutManager getLayoutManager() {
        if (mLinearLayoutManager == null) {
            mLinearLayoutManager = new LinearLayoutManager(getContext());
        }
        return mLinearLayoutManager;
    }

    @Override
    public int findFirstVisibleItemPosition() {
        // Used by the base class's load-more check.
        return getLayoutManager().findFirstVisibleItemPosition();
    }
}
