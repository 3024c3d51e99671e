/*
 * Stores the view with id tv_biz_area into BizView's tv_Biz_Name field during bind, and unbind
 * nulls it. Binding fails with an error naming that field if the view is absent or is not a
 * TextView.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class BizView$$ViewBinder<T extends BizView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_biz_area, "field 'tv_Biz_Name'");
    target.tv_Biz_Name = (TextView) finder.castView(view, R.id.tv_biz_area, "field 'tv_Biz_Name'");
  }

  @Override public void unbind(T target) {
    target.tv_Biz_Name = null;
  }
}
