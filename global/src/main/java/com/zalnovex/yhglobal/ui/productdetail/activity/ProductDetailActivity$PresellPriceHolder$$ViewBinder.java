/*
 * Binds the presale price holder's twelve views by id and clears them again on unbind. Each lookup
 * goes through findRequiredView, so if the layout lacks any of these ids, bind throws with the
 * quoted field name instead of leaving the field null. castView then casts the found view to the
 * field's declared type. No click listeners are attached here, so the holder only receives view
 * references.
 */
package com.zalnovex.yhglobal.ui.productdetail.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zalnovex.yhglobal.R;

public class ProductDetailActivity$PresellPriceHolder$$ViewBinder<T extends ProductDetailActivity.PresellPriceHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines overwrites it before the cast
    // reads it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'");
    target.tvPayPrice = finder.castView(view, R.id.tv_pay_price, "field 'tvPayPrice'");
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.tv_deposite, "field 'tvDeposite'");
    target.tvDeposite = finder.castView(view, R.id.tv_deposite, "field 'tvDeposite'");
    view = finder.findRequiredView(source, R.id.tv_final_pay, "field 'tvFinalPay'");
    target.tvFinalPay = finder.castView(view, R.id.tv_final_pay, "field 'tvFinalPay'");
    view = finder.findRequiredView(source, R.id.tv_final_date, "field 'tvFinalDate'");
    target.tvFinalDate = finder.castView(view, R.id.tv_final_date, "field 'tvFinalDate'");
    view = finder.findRequiredView(source, R.id.layout_deposite, "field 'layoutDeposite'");
    target.layoutDeposite = finder.castView(view, R.id.layout_deposite, "field 'layoutDeposite'");
    view = finder.findRequiredView(source, R.id.tv_sale_count, "field 'tv_sale_count'");
    target.tv_sale_count = finder.castView(view, R.id.tv_sale_count, "field 'tv_sale_count'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
    target.tv_weight = finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
    view = finder.findRequiredView(source, R.id.layout_weight, "field 'layout_weight'");
    target.layout_weight = finder.castView(view, R.id.layout_weight, "field 'layout_weight'");
    view = finder.findRequiredView(source, R.id.img_saleCount, "field 'img_saleCount'");
    target.img_saleCount = finder.castView(view, R.id.img_saleCount, "field 'img_saleCount'");
    view = finder.findRequiredView(source, R.id.img_desc, "field 'img_desc'");
    target.img_desc = finder.castView(view, R.id.img_desc, "field 'img_desc'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the holder keeps no view references
   * after the views are released; a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvPayPrice = null;
    target.tvOriginalPrice = null;
    target.tvDeposite = null;
    target.tvFinalPay = null;
    target.tvFinalDate = null;
    target.layoutDeposite = null;
    target.tv_sale_count = null;
    target.tv_total_price = null;
    target.tv_weight = null;
    target.layout_weight = null;
    target.img_saleCount = null;
    target.img_desc = null;
  }
}
