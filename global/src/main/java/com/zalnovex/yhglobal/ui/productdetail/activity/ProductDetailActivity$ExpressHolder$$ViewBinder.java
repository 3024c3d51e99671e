/*
 * Finds the freight and express rule text views in source and stores them in an ExpressHolder;
 * unbind sets both back to null.
 */
package com.zalnovex.yhglobal.ui.productdetail.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class ProductDetailActivity$ExpressHolder$$ViewBinder<T extends ProductDetailActivity.ExpressHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required, so a source lacking tv_freight throws before tv_express_rule is
    // looked up.
    view = (View) finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = (TextView) finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = (View) finder.findRequiredView(source, R.id.tv_express_rule, "field 'tvExpressRule'");
    target.tvExpressRule = (TextView) finder.castView(view, R.id.tv_express_rule, "field 'tvExpressRule'");
  }

  public void unbind(T target) {
    target.tvFreight = null;
    target.tvExpressRule = null;
  }
}
