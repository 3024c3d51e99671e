/*
 * Binds the view with id personal_couponlsit_recyclerview to the fragment's
 * personalCouponlsitRecyclerview field, and clears that field in unbind.
 */
package com.zalnovex.yhglobal.ui.usercenter.coupon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;

public class CouponListFragment$$ViewBinder<T extends CouponListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so a missing view or one of the wrong type fails with a message
    // that names the field.
    view = finder.findRequiredView(source, R.id.personal_couponlsit_recyclerview, "field 'personalCouponlsitRecyclerview'");
    target.personalCouponlsitRecyclerview = finder.<BaseRecyclerView>castView(view, R.id.personal_couponlsit_recyclerview, "field 'personalCouponlsitRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.personalCouponlsitRecyclerview = null;
  }
}
