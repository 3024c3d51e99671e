/*
 * Connects EnrollGrouponFragment's nine @Bind fields to views found by id and routes clicks on the
 * minus, plus and enroll views to the fragment's single onClick method. Every lookup uses
 * findRequiredView, so a missing id makes bind throw with the quoted field and method names.
 */
package com.zalnovex.yhglobal.ui.productdetail.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

public class EnrollGrouponFragment$$ViewBinder<T extends EnrollGrouponFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_product_image, "field 'ivProductImage'");
    target.ivProductImage = finder.castView(view, R.id.iv_product_image, "field 'ivProductImage'");
    view = finder.findRequiredView(source, R.id.tv_tv_product_name, "field 'tvTvProductName'");
    target.tvTvProductName = finder.castView(view, R.id.tv_tv_product_name, "field 'tvTvProductName'");
    view = finder.findRequiredView(source, R.id.tv_tv_product_price, "field 'tvTvProductPrice'");
    target.tvTvProductPrice = finder.castView(view, R.id.tv_tv_product_price, "field 'tvTvProductPrice'");
    // The description names both the field and onClick, so a failed lookup reports everything that
    // depends on this id.
    view = finder.findRequiredView(source, R.id.cartContentMinus, "field 'cartContentMinus' and method 'onClick'");
    target.cartContentMinus = finder.castView(view, R.id.cartContentMinus, "field 'cartContentMinus'");
    // DebouncingOnClickListener drops a click that arrives before it re-enables on the next
    // main-thread pass, so fast taps cannot step the count twice or post two enroll events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete button is only bound as a field; no listener is attached to it here.
    view = finder.findRequiredView(source, R.id.cartContentDelete, "field 'cartContentDelete'");
    target.cartContentDelete = finder.castView(view, R.id.cartContentDelete, "field 'cartContentDelete'");
    view = finder.findRequiredView(source, R.id.cartContentCount, "field 'cartContentCount'");
    target.cartContentCount = finder.castView(view, R.id.cartContentCount, "field 'cartContentCount'");
    view = finder.findRequiredView(source, R.id.cartContentAugment, "field 'cartContentAugment' and method 'onClick'");
    target.cartContentAugment = finder.castView(view, R.id.cartContentAugment, "field 'cartContentAugment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_can_buy_count, "field 'tvCanBuyCount'");
    target.tvCanBuyCount = finder.castView(view, R.id.tv_can_buy_count, "field 'tvCanBuyCount'");
    // A click here reaches onClick, which posts the enroll event and dismisses the dialog.
    view = finder.findRequiredView(source, R.id.btn_enroll_groupon, "field 'btnEnrollGroupon' and method 'onClick'");
    target.btnEnrollGroupon = finder.castView(view, R.id.btn_enroll_groupon, "field 'btnEnrollGroupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the nine bound fields; the fragment reaches this through ButterKnife.unbind in
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.ivProductImage = null;
    target.tvTvProductName = null;
    target.tvTvProductPrice = null;
    target.cartContentMinus = null;
    target.cartContentDelete = null;
    target.cartContentCount = null;
    target.cartContentAugment = null;
    target.tvCanBuyCount = null;
    target.btnEnrollGroupon = null;
  }
}
