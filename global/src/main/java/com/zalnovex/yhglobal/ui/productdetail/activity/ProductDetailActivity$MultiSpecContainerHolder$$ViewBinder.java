/*
 * Stores the spec title and spec info text views found in source into a MultiSpecContainerHolder,
 * and unbind clears both.
 */
package com.zalnovex.yhglobal.ui.productdetail.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class ProductDetailActivity$MultiSpecContainerHolder$$ViewBinder<T extends ProductDetailActivity.MultiSpecContainerHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // specTitle is looked up first, so if both ids are missing the error names specTitle.
    view = (View) finder.findRequiredView(source, R.id.spec_title, "field 'specTitle'");
    target.specTitle = (TextView) finder.castView(view, R.id.spec_title, "field 'specTitle'");
    view = (View) finder.findRequiredView(source, R.id.spec_info, "field 'specInfo'");
    target.specInfo = (TextView) finder.castView(view, R.id.spec_info, "field 'specInfo'");
  }

  public void unbind(T target) {
    target.specTitle = null;
    target.specInfo = null;
  }
}
