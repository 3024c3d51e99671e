/*
 * Looks up nine views in source, casts each to its field's type and stores it in a
 * NormalPriceHolder; unbind nulls all nine. It reads the same tv_pay_price, tv_original_price and
 * tv_sale_count ids as the groupon price binder. However, it stores tv_sale_count under
 * tvSaleCount rather than tv_sale_count, and it adds tv_pay_unit, which that binder lacks.
 */
package com.zalnovex.yhglobal.ui.productdetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class ProductDetailActivity$NormalPriceHolder$$ViewBinder<T extends ProductDetailActivity.NormalPriceHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing or mistyped id throws and stops binding, so the fields below it stay unset.
    view = (View) finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'");
    target.tvPayPrice = (TextView) finder.castView(view, R.id.tv_pay_price, "field 'tvPayPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_unit, "field 'tv_pay_unit'");
    target.tv_pay_unit = (TextView) finder.castView(view, R.id.tv_pay_unit, "field 'tv_pay_unit'");
    view = (View) finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = (TextView) finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_sale_count, "field 'tvSaleCount'");
    target.tvSaleCount = (TextView) finder.castView(view, R.id.tv_sale_count, "field 'tvSaleCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = (View) finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
    target.tv_weight = (TextView) finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
    // layout_weight is cast to LinearLayout, so the source must hold that class or a subclass
    // under this id.
    view = (View) finder.findRequiredView(source, R.id.layout_weight, "field 'layout_weight'");
    target.layout_weight = (LinearLayout) finder.castView(view, R.id.layout_weight, "field 'layout_weight'");
    view = (View) finder.findRequiredView(source, R.id.img_saleCount, "field 'img_saleCount'");
    target.img_saleCount = (ImageView) finder.castView(view, R.id.img_saleCount, "field 'img_saleCount'");
    view = (View) finder.findRequiredView(source, R.id.img_desc, "field 'img_desc'");
    target.img_desc = (ImageView) finder.castView(view, R.id.img_desc, "field 'img_desc'");
  }

  /**
   * Clears the nine fields in bind order. tv_pay_unit appears only here because the groupon holder
   * has no such field.
   */
  public void unbind(T target) {
    target.tvPayPrice = null;
    target.tv_pay_unit = null;
    target.tvOriginalPrice = null;
    target.tvSaleCount = null;
    target.tv_total_price = null;
    target.tv_weight = null;
    target.layout_weight = null;
    target.img_saleCount = null;
    target.img_desc = null;
  }
}
