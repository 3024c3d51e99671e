/*
 * A ViewPager that reports each newly selected page to a single switch listener; setFlowIndicator
 * uses this to keep an indicator in step.
 */
package com.seldevan.app.view.viewflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** A paged carousel that tells a listener (e.g. a FlowIndicator) which page is shown. */
public class ViewFlow extends ViewPager {
    public interface ViewSwitchListener { void onSwitched(View view, int position); }

    private ViewSwitchListener mListener;

    public ViewFlow(Context context) { this(context, null); }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The view is found by a tag equal to the Integer position, so it is null unless
                // the adapter tagged its pages that way.
                if (mListener != null) mListener.onSwitched(findViewWithTag(position), position);
            }
        });
    }

    public void setOnViewSwitchListener(ViewSwitchListener l) { mListener = l; }

    public void setFlowIndicator(FlowIndicator indicator) {
        indicator.setViewFlow(this);
        // Replaces any earlier switch listener.
        setOnViewSwitchListener(indicator);
    }
}
