/*
 * Connects an ActivityFragment to its inflated layout. bind looks up the state layout and the
 * recycler view by ID in the source, casts each to its field type and stores it on the fragment;
 * unbind sets both fields back to null so the fragment holds no views afterwards.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.pribevia.statelayout.StateLayout;

public class ActivityFragment$$ViewBinder<T extends com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment.ActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears only in the error raised when this ID is absent from the
    // layout.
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
