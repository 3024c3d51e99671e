/*
 * Checks the radio button in the view's indicatorGroup whose index equals the selected page, so
 * the dot follows both swipes and automatic turns.
 */
package com.seldevan.mall.view;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/** Keeps the advert pager's indicator dot on the shown page. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final LoadView view;

    public PageChangeListener(LoadView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        // No group, too few dots, or a child that is not a RadioButton leaves the dots as they
        // are.
        if (view.indicatorGroup != null && position < view.indicatorGroup.getChildCount()
                && view.indicatorGroup.getChildAt(position) instanceof RadioButton) {
            ((RadioButton) view.indicatorGroup.getChildAt(position)).setChecked(true);
        }
    }
}
