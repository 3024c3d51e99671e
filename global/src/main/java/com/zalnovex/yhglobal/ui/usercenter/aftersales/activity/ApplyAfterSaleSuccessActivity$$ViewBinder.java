/*
 * Binds the success screen's twelve view fields to views in its layout, hooks both buttons to its
 * onClick, and clears those fields again on unbind. bind finds each view by resource id through
 * the Finder, casts it to the field's declared type and stores it on the target. The quoted text
 * passed with each id names the field or method that needed the view, so a missing or mismatched
 * view fails with a message pointing at it. unbind must come after bind and nulls exactly the
 * fields bind set.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

public class ApplyAfterSaleSuccessActivity$$ViewBinder<T extends ApplyAfterSaleSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding, with source as the root in which the ids are looked up; any missing
   * required view stops binding at that point, so later fields stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until its field or
    // listener is set.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so no field is ever
    // left null after a completed bind.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    // castView converts the found view to the field's type; a layout that uses a different widget
    // class for this id fails here rather than later at use.
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
    target.toolbarActionImgLeft = finder.castView(view, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
    target.toolbarActionImgMiddle = finder.castView(view, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
    target.toolbarActionImgRight = finder.castView(view, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pay_success_plane, "field 'paySuccessPlane'");
    target.paySuccessPlane = finder.castView(view, R.id.pay_success_plane, "field 'paySuccessPlane'");
    view = finder.findRequiredView(source, R.id.layout_pay_success_toast, "field 'layoutPaySuccessToast'");
    target.layoutPaySuccessToast = finder.castView(view, R.id.layout_pay_success_toast, "field 'layoutPaySuccessToast'");
    // The description covers both the field and the onClick method, since this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.btn_pay_success_to_orders, "field 'btnPaySuccessToOrders' and method 'onClick'");
    target.btnPaySuccessToOrders = finder.castView(view, R.id.btn_pay_success_to_orders, "field 'btnPaySuccessToOrders'");
    // The debouncing listener drops rapid repeat clicks, so one burst of taps starts the next
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The home button shares onClick with the orders button; onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_success_to_homepage, "field 'btnSuccessToHomepage' and method 'onClick'");
    target.btnSuccessToHomepage = finder.castView(view, R.id.btn_success_to_homepage, "field 'btnSuccessToHomepage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups only fill fields and attach no listeners.
    view = finder.findRequiredView(source, R.id.layout_pay_success_btn, "field 'layoutPaySuccessBtn'");
    target.layoutPaySuccessBtn = finder.castView(view, R.id.layout_pay_success_btn, "field 'layoutPaySuccessBtn'");
    view = finder.findRequiredView(source, R.id.pay_success_icon, "field 'paySuccessIcon'");
    target.paySuccessIcon = finder.castView(view, R.id.pay_success_icon, "field 'paySuccessIcon'");
    view = finder.findRequiredView(source, R.id.tv_pay_success_about_order_toast, "field 'tvPaySuccessAboutOrderToast'");
    target.tvPaySuccessAboutOrderToast = finder.castView(view, R.id.tv_pay_success_about_order_toast, "field 'tvPaySuccessAboutOrderToast'");
  }

  /**
   * Nulls every field set in bind so the views and their activity are no longer held through these
   * references after the screen goes away.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbarActionImgLeft = null;
    target.toolbarActionImgMiddle = null;
    target.toolbarActionImgRight = null;
    target.toolbar = null;
    target.paySuccessPlane = null;
    target.layoutPaySuccessToast = null;
    target.btnPaySuccessToOrders = null;
    target.btnSuccessToHomepage = null;
    target.layoutPaySuccessBtn = null;
    target.paySuccessIcon = null;
    target.tvPaySuccessAboutOrderToast = null;
  }
}
