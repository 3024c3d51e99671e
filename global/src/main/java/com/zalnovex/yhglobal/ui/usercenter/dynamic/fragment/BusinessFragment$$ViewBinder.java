/*
 * Connects a BusinessFragment to its inflated layout. bind finds the recycler view and the state
 * layout by ID in the source, casts them and stores them on the fragment; unbind clears both
 * fields again so the fragment keeps no views.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.pribevia.statelayout.StateLayout;

public class BusinessFragment$$ViewBinder<T extends com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment.BusinessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error raised when the ID cannot be found.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (BaseRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = (StateLayout) finder.castView(view, R.id.state_layout, "field 'state_layout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.state_layout = null;
  }
}
