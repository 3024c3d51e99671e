/*
 * Binds and clears the promotion holder's single layoutPromotion view; bind throws with the quoted
 * field name if the layout lacks that id, and unbind drops the reference.
 */
package com.zalnovex.yhglobal.ui.productdetail.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zalnovex.yhglobal.R;

public class ProductDetailActivity$PromotionHolder$$ViewBinder<T extends ProductDetailActivity.PromotionHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_promotion, "field 'layoutPromotion'");
    target.layoutPromotion = finder.castView(view, R.id.layout_promotion, "field 'layoutPromotion'");
  }

  @Override public void unbind(T target) {
    target.layoutPromotion = null;
  }
}
