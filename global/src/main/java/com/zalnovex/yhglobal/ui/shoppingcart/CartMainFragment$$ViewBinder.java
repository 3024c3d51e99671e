/*
 * Connects the cart fragment's fields to views in its inflated layout. bind looks up each view by
 * resource id, casts it to the field's type and assigns it. Two buttons also get debounced click
 * listeners that forward to the fragment's onClick. unbind clears the same nine fields so the
 * fragment keeps no view references after teardown.
 */
package com.zalnovex.yhglobal.ui.shoppingcart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.pribevia.statelayout.StateLayout;

public class CartMainFragment$$ViewBinder<T extends CartMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error instead of returning null when the id is absent, and the
    // description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.cartListView, "field 'cartRecyclerView'");
    target.cartRecyclerView = (BaseRecyclerView) finder.castView(view, R.id.cartListView, "field 'cartRecyclerView'");
    view = finder.findRequiredView(source, R.id.cart_btn_sel_all, "field 'cartBtnSelAll'");
    target.cartBtnSelAll = (CheckBox) finder.castView(view, R.id.cart_btn_sel_all, "field 'cartBtnSelAll'");
    view = finder.findRequiredView(source, R.id.cartBootomText, "field 'cartBootomText'");
    target.cartBootomText = (TextView) finder.castView(view, R.id.cartBootomText, "field 'cartBootomText'");
    view = finder.findRequiredView(source, R.id.cartSelectedText, "field 'cartSelectedText'");
    target.cartSelectedText = (TextView) finder.castView(view, R.id.cartSelectedText, "field 'cartSelectedText'");
    view = finder.findRequiredView(source, R.id.cartBootomButCommit, "field 'cartBootomButCommit' and method 'onClick'");
    target.cartBootomButCommit = (Button) finder.castView(view, R.id.cartBootomButCommit, "field 'cartBootomButCommit'");
    // The listener goes on the found view, not through the cast field. DebouncingOnClickListener
    // ignores repeat clicks that arrive before it re-enables itself, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons share the one onClick target, so the fragment tells them apart by view id.
    view = finder.findRequiredView(source, R.id.cart_btn_del, "field 'cartBtnDel' and method 'onClick'");
    target.cartBtnDel = (Button) finder.castView(view, R.id.cart_btn_del, "field 'cartBtnDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cartBootomLayout, "field 'cartBootomLayout'");
    target.cartBootomLayout = (LinearLayout) finder.castView(view, R.id.cartBootomLayout, "field 'cartBootomLayout'");
    view = finder.findRequiredView(source, R.id.view_switcher, "field 'viewSwitcher'");
    target.viewSwitcher = (ViewSwitcher) finder.castView(view, R.id.view_switcher, "field 'viewSwitcher'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = (StateLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields assigned in bind. The click listeners set in bind stay on their
    // views.
    target.cartRecyclerView = null;
    target.cartBtnSelAll = null;
    target.cartBootomText = null;
    target.cartSelectedText = null;
    target.cartBootomButCommit = null;
    target.cartBtnDel = null;
    target.cartBootomLayout = null;
    target.viewSwitcher = null;
    target.stateLayout = null;
  }
}
