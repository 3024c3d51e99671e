/*
 * Connects UseCouponActivity to its inflated layout. bind looks up the two coupon lists, their two
 * header texts and the state layout, then stores each in the matching activity field. It also
 * routes taps on btn_notuse_coupon to the activity's OnClick. unbind clears the stored fields
 * again.
 */
package com.zalnovex.yhglobal.ui.settlement.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseListView;
import com.pribevia.statelayout.StateLayout;

/**
 * The type parameter lets the same binder fill any subclass of UseCouponActivity.
 */
public class UseCouponActivity$$ViewBinder<T extends com.zalnovex.yhglobal.ui.settlement.activity.UseCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout. The quoted description names the
    // field in that error, so a layout change breaks at bind time instead of later with a null
    // field.
    view = finder.findRequiredView(source, R.id.lv_coupon_able, "field 'lv_coupon_able'");
    target.lv_coupon_able = finder.castView(view, R.id.lv_coupon_able, "field 'lv_coupon_able'");
    view = finder.findRequiredView(source, R.id.lv_coupon_unable, "field 'lv_coupon_unable'");
    target.lv_coupon_unable = finder.castView(view, R.id.lv_coupon_unable, "field 'lv_coupon_unable'");
    view = finder.findRequiredView(source, R.id.tv_coupon_able, "field 'tv_coupon_able'");
    target.tv_coupon_able = finder.castView(view, R.id.tv_coupon_able, "field 'tv_coupon_able'");
    view = finder.findRequiredView(source, R.id.tv_coupon_unable, "field 'tv_coupon_unable'");
    target.tv_coupon_unable = finder.castView(view, R.id.tv_coupon_unable, "field 'tv_coupon_unable'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    // The button is not kept in a field. Only its listener is set, and the listener debounces
    // repeated taps before calling the activity.
    view = finder.findRequiredView(source, R.id.btn_notuse_coupon, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.lv_coupon_able = null;
    target.lv_coupon_unable = null;
    target.tv_coupon_able = null;
    target.tv_coupon_unable = null;
    target.stateLayout = null;
  }
}
