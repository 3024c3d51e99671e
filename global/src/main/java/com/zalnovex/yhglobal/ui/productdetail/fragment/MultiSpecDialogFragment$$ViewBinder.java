/*
 * Copies views from the inflated layout into the dialog fragment's fields by id and wires its
 * quantity buttons to one click handler. bind looks up each required view, casts it to the field's
 * type and assigns it. The minus, delete and plus buttons also get debounced listeners that all
 * call onViewClicked. unbind clears the same twelve fields so the fragment stops referencing the
 * old view tree.
 */
package com.zalnovex.yhglobal.ui.productdetail.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

public class MultiSpecDialogFragment$$ViewBinder<T extends com.zalnovex.yhglobal.ui.productdetail.fragment.MultiSpecDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. findRequiredView fails if the id is absent from source, so
    // bind only returns once all twelve fields are set.
    View view;
    view = finder.findRequiredView(source, R.id.iv_product_image, "field 'ivProductImage'");
    target.ivProductImage = finder.castView(view, R.id.iv_product_image, "field 'ivProductImage'");
    view = finder.findRequiredView(source, R.id.tv_tv_product_name, "field 'tvTvProductName'");
    target.tvTvProductName = finder.castView(view, R.id.tv_tv_product_name, "field 'tvTvProductName'");
    view = finder.findRequiredView(source, R.id.tv_tv_product_price, "field 'tvTvProductPrice'");
    target.tvTvProductPrice = finder.castView(view, R.id.tv_tv_product_price, "field 'tvTvProductPrice'");
    view = finder.findRequiredView(source, R.id.layout_spec_content, "field 'layoutMultiSpecContainer'");
    target.layoutMultiSpecContainer = finder.castView(view, R.id.layout_spec_content, "field 'layoutMultiSpecContainer'");
    view = finder.findRequiredView(source, R.id.layout_spec_title, "field 'layoutSpecTitle'");
    target.layoutSpecTitle = finder.castView(view, R.id.layout_spec_title, "field 'layoutSpecTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_cart, "field 'btnAddCart'");
    target.btnAddCart = finder.castView(view, R.id.btn_add_cart, "field 'btnAddCart'");
    // The minus, delete and plus buttons share one handler. Each debounced listener passes on the
    // clicked view, so onViewClicked can tell the buttons apart by view id.
    view = finder.findRequiredView(source, R.id.cartContentMinus, "field 'cartContentMinus' and method 'onViewClicked'");
    target.cartContentMinus = finder.castView(view, R.id.cartContentMinus, "field 'cartContentMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cartContentDelete, "field 'cartContentDelete' and method 'onViewClicked'");
    target.cartContentDelete = finder.castView(view, R.id.cartContentDelete, "field 'cartContentDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count text gets no listener. It only displays the quantity that onViewClicked writes.
    view = finder.findRequiredView(source, R.id.cartContentCount, "field 'cartContentCount'");
    target.cartContentCount = finder.castView(view, R.id.cartContentCount, "field 'cartContentCount'");
    view = finder.findRequiredView(source, R.id.cartContentAugment, "field 'cartContentAugment' and method 'onViewClicked'");
    target.cartContentAugment = finder.castView(view, R.id.cartContentAugment, "field 'cartContentAugment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_can_buy_count, "field 'tvCanBuyCount'");
    target.tvCanBuyCount = finder.castView(view, R.id.tv_can_buy_count, "field 'tvCanBuyCount'");
    view = finder.findRequiredView(source, R.id.layout_spec_bottom, "field 'layoutSpecBottom'");
    target.layoutSpecBottom = finder.castView(view, R.id.layout_spec_bottom, "field 'layoutSpecBottom'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment holds no view after its view is
   * destroyed. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivProductImage = null;
    target.tvTvProductName = null;
    target.tvTvProductPrice = null;
    target.layoutMultiSpecContainer = null;
    target.layoutSpecTitle = null;
    target.btnAddCart = null;
    target.cartContentMinus = null;
    target.cartContentDelete = null;
    target.cartContentCount = null;
    target.cartContentAugment = null;
    target.tvCanBuyCount = null;
    target.layoutSpecBottom = null;
  }
}
