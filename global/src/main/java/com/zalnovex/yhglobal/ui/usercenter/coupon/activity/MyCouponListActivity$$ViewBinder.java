/*
 * Binds the coupon-list screen's eight widgets to the activity's fields and clears them again:
 * bind looks up each id in source and casts it to the field's type, and unbind nulls every field
 * that bind set. The ids and field names here must match the @Bind annotations in
 * MyCouponListActivity.
 */
package com.zalnovex.yhglobal.ui.usercenter.coupon.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.widget.IndicatorBar;

public class MyCouponListActivity$$ViewBinder<T extends com.zalnovex.yhglobal.ui.usercenter.coupon.activity.MyCouponListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup; each value only lives until the cast on the
    // following line.
    View view;
    // findRequiredView fails when the id is missing from source instead of returning null, and its
    // error message names the quoted field description, so the layout must contain all eight ids.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    // castView casts to the field's declared type, here TextView; a widget of another type under
    // this id makes binding fail with the same description.
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
    target.toolbarActionImgLeft = finder.castView(view, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
    target.toolbarActionImgMiddle = finder.castView(view, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
    target.toolbarActionImgRight = finder.castView(view, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.person_couponlist_indicator, "field 'personCouponlistIndicator'");
    target.personCouponlistIndicator = finder.castView(view, R.id.person_couponlist_indicator, "field 'personCouponlistIndicator'");
    view = finder.findRequiredView(source, R.id.person_couponlist_viewpager, "field 'personCouponlistViewpager'");
    target.personCouponlistViewpager = finder.castView(view, R.id.person_couponlist_viewpager, "field 'personCouponlistViewpager'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbinding.
    target.toolbarTitle = null;
    target.toolbarActionImgLeft = null;
    target.toolbarActionImgMiddle = null;
    target.toolbarActionImgRight = null;
    target.toolbar = null;
    target.personCouponlistIndicator = null;
    target.personCouponlistViewpager = null;
    target.nestedScrollView = null;
  }
}
