/*
 * Fills a GrouponPriceHolder with thirteen views by looking each id up in source, casting it to
 * the field's type and storing it; unbind nulls the same thirteen fields. The normal price binder
 * also uses several of these ids: tv_pay_price, tv_original_price, tv_sale_count, tv_total_price,
 * tv_weight, layout_weight, img_saleCount and img_desc. Each holder must therefore be bound
 * against its own source so the shared ids resolve to that holder's views.
 */
package com.zalnovex.yhglobal.ui.productdetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class ProductDetailActivity$GrouponPriceHolder$$ViewBinder<T extends ProductDetailActivity.GrouponPriceHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups stop with an exception at the first missing id, leaving earlier fields set and later
   * ones unset.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'");
    target.tvPayPrice = (TextView) finder.castView(view, R.id.tv_pay_price, "field 'tvPayPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = (TextView) finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_groupon_person_left, "field 'tvGrouponPersonLeft'");
    target.tvGrouponPersonLeft = (TextView) finder.castView(view, R.id.tv_groupon_person_left, "field 'tvGrouponPersonLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_groupon_total, "field 'tvGrouponTotal'");
    target.tvGrouponTotal = (TextView) finder.castView(view, R.id.tv_groupon_total, "field 'tvGrouponTotal'");
    // tvProg and tvProgBack must be TextViews and imgProg an ImageView; a source that swaps these
    // types fails the cast during bind.
    view = (View) finder.findRequiredView(source, R.id.tv_prog, "field 'tvProg'");
    target.tvProg = (TextView) finder.castView(view, R.id.tv_prog, "field 'tvProg'");
    view = (View) finder.findRequiredView(source, R.id.tv_prog_back, "field 'tvProgBack'");
    target.tvProgBack = (TextView) finder.castView(view, R.id.tv_prog_back, "field 'tvProgBack'");
    view = (View) finder.findRequiredView(source, R.id.img_prog, "field 'imgProg'");
    target.imgProg = (ImageView) finder.castView(view, R.id.img_prog, "field 'imgProg'");
    // From here on, field names use underscores. tv_total_price through img_desc match the field
    // names in the normal price binder, while this id's field is named tv_sale_count here but
    // tvSaleCount there.
    view = (View) finder.findRequiredView(source, R.id.tv_sale_count, "field 'tv_sale_count'");
    target.tv_sale_count = (TextView) finder.castView(view, R.id.tv_sale_count, "field 'tv_sale_count'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = (View) finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
    target.tv_weight = (TextView) finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
    view = (View) finder.findRequiredView(source, R.id.layout_weight, "field 'layout_weight'");
    target.layout_weight = (LinearLayout) finder.castView(view, R.id.layout_weight, "field 'layout_weight'");
    view = (View) finder.findRequiredView(source, R.id.img_saleCount, "field 'img_saleCount'");
    target.img_saleCount = (ImageView) finder.castView(view, R.id.img_saleCount, "field 'img_saleCount'");
    view = (View) finder.findRequiredView(source, R.id.img_desc, "field 'img_desc'");
    target.img_desc = (ImageView) finder.castView(view, R.id.img_desc, "field 'img_desc'");
  }

  /**
   * Nulls exactly the thirteen fields bind set. A field added to bind needs a matching line here,
   * or it keeps its view after unbind.
   */
  public void unbind(T target) {
    target.tvPayPrice = null;
    target.tvOriginalPrice = null;
    target.tvGrouponPersonLeft = null;
    target.tvGrouponTotal = null;
    target.tvProg = null;
    target.tvProgBack = null;
    target.imgProg = null;
    target.tv_sale_count = null;
    target.tv_total_price = null;
    target.tv_weight = null;
    target.layout_weight = null;
    target.img_saleCount = null;
    target.img_desc = null;
  }
}
