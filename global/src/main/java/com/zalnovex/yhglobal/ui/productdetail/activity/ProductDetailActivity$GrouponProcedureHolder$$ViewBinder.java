/*
 * Binds the single tv_more_detail text view of a GrouponProcedureHolder from source and clears it
 * on unbind. bind throws if the id is absent.
 */
package com.zalnovex.yhglobal.ui.productdetail.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class ProductDetailActivity$GrouponProcedureHolder$$ViewBinder<T extends ProductDetailActivity.GrouponProcedureHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_more_detail, "field 'tvMoreDetail'");
    target.tvMoreDetail = (TextView) finder.castView(view, R.id.tv_more_detail, "field 'tvMoreDetail'");
  }

  public void unbind(T target) {
    target.tvMoreDetail = null;
  }
}
