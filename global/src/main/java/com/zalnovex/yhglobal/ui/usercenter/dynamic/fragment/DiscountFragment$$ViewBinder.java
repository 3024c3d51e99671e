/*
 * Connects a DiscountFragment to its inflated layout. bind finds the state layout and the recycler
 * view by ID in the source, casts each and stores it on the fragment; unbind nulls both fields so
 * the fragment keeps no view references.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.pribevia.statelayout.StateLayout;

public class DiscountFragment$$ViewBinder<T extends com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment.DiscountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error raised if this ID is missing.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = (StateLayout) finder.castView(view, R.id.state_layout, "field 'state_layout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (BaseRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.state_layout = null;
    target.recyclerView = null;
  }
}
