/*
 * Binds the btn_clear view of a ClearView row to its btnClear field, cast to TextView, and unbind
 * clears that reference. A missing or mismatched view stops binding with an error.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class ClearView$$ViewBinder<T extends ClearView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = (TextView) finder.castView(view, R.id.btn_clear, "field 'btnClear'");
  }

  @Override public void unbind(T target) {
    target.btnClear = null;
  }
}
