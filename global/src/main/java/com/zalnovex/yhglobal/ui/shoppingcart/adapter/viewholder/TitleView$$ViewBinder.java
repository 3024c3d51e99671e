/*
 * Binds the four views of a cart group heading to TitleView: a CheckBox, the title text, the
 * warehouse name and the express tip text. bind finds and casts each view by id in declaration
 * order. If a view is absent or of another type, it raises an error naming the field. unbind sets
 * all four fields to null.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class TitleView$$ViewBinder<T extends TitleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cartTitleCheckBox, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.cartTitleCheckBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.cartTitleText, "field 'text'");
    target.text = (TextView) finder.castView(view, R.id.cartTitleText, "field 'text'");
    view = finder.findRequiredView(source, R.id.cartWarehouseName, "field 'warehouseName'");
    target.warehouseName = (TextView) finder.castView(view, R.id.cartWarehouseName, "field 'warehouseName'");
    // The id express_tip and its field share one name, unlike the camel-case ids above.
    view = finder.findRequiredView(source, R.id.express_tip, "field 'express_tip'");
    target.express_tip = (TextView) finder.castView(view, R.id.express_tip, "field 'express_tip'");
  }

  @Override public void unbind(T target) {
    target.checkBox = null;
    target.text = null;
    target.warehouseName = null;
    target.express_tip = null;
  }
}
