/*
 * Wires the logistics fragment's state layout and recycler view into its fields, and clears them
 * again. bind looks up each id in the source with findRequiredView, which reports the quoted field
 * description when the id is absent, then casts the view to the field's type. unbind nulls both
 * fields.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.pribevia.statelayout.StateLayout;

public class LogisticsFragment$$ViewBinder<T extends LogisticsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
        target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.state_layout = null;
        target.recyclerView = null;
    }
}
