/*
 * Extends the library tab indicator with an unread dot, drawn as the right-hand compound drawable
 * of a tab's TextView. It also records the selected index from both explicit selection and page
 * swipes, so callers can read it back without asking the pager.
 */
package com.zalnovex.yhglobal.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The tabs of the messages screen; a tab can carry a red dot for unread messages. */
public class TabPageIndicator extends com.viewpagerindicator.TabPageIndicator {
    /**
     * Stays 0 until setCurrentItem or onPageSelected runs.
     */
    private int mCurrent;

    public TabPageIndicator(Context context) {
        super(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView tab(int index) {
        View row = getChildAt(0);
        // Tabs are looked up as children of the indicator's first child. Any other layout makes
        // both dot methods do nothing.
        if (!(row instanceof ViewGroup)) return null;
        // An index outside the row gets null from getChildAt, so the instanceof check fails and
        // null is returned.
        View t = ((ViewGroup) row).getChildAt(index);
        return t instanceof TextView ? (TextView) t : null;
    }

    /** Puts the red dot on a tab. */
    public void showDynamic(int index) {
        TextView t = tab(index);
        if (t == null) return;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xffe4393c);
        // Six density-independent pixels, for example 12 px at density 2.0.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // Bounds are required because setCompoundDrawables draws the drawable with its own bounds
        // and does not measure it.
        dot.setBounds(0, 0, size, size);
        // This replaces any other compound drawables on the tab, just as hideDynamic clears all
        // four.
        t.setCompoundDrawables(null, null, dot, null);
    }

    public void hideDynamic(int index) {
        TextView t = tab(index);
        if (t != null) t.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void setCurrentItem(int item) {
        // Set here and in onPageSelected, so the index follows both taps and swipes.
        mCurrent = item;
        super.setCurrentItem(item);
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        super.onPageSelected(position);
    }

    public int getCurrentTabIndex() {
        return mCurrent;
    }
}
