/*
 * Binds tv_undelivery_count to UnDeliveryTitleView's tvTitle, cast to TextView, and nulls it on
 * unbind. The id names a count while the field names a title, so match them by id.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class UnDeliveryTitleView$$ViewBinder<T extends UnDeliveryTitleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_undelivery_count, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_undelivery_count, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
