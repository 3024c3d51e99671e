/*
 * Holds the filter panel child slf_menu, which toggle() slides in from the right edge and hides at
 * once; the public isOpen flag keeps the current state.
 */
package com.zalnovex.yhfreshmarket.ui.widget.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.SearchFilterFragment;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.SearchListFragment;

/** The goods list (slf_context) with the filter panel (slf_menu) that slides over it from the right. */
public class SearchListFilterSliding extends FrameLayout {
    public boolean isOpen;
    private SearchListFragment mList;
    private SearchFilterFragment mFilter;

    public SearchListFilterSliding(Context context) { super(context); }

    public SearchListFilterSliding(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setListFilter(SearchListFragment list, SearchFilterFragment filter) {
        mList = list;
        mFilter = filter;
        View menu = findViewById(R.id.slf_menu);
        // Syncs the panel with isOpen once the fragments are set, so a panel left visible in the
        // layout starts hidden while isOpen is false.
        if (menu != null) menu.setVisibility(isOpen ? VISIBLE : GONE);
    }

    public void toggle() {
        // The flag flips even when there is no slf_menu child, so isOpen can change while nothing
        // on screen does.
        isOpen = !isOpen;
        View menu = findViewById(R.id.slf_menu);
        if (menu == null) return;
        menu.setVisibility(isOpen ? VISIBLE : GONE);
        if (isOpen) {
            // Opening starts one full width to the right and slides to 0 over 200 ms; closing has
            // no animation.
            menu.setTranslationX(getWidth());
            menu.animate().translationX(0).setDuration(200).start();
        }
    }
}
