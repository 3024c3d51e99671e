/*
 * Connects the five views of the cart footer row to the matching public fields of an
 * AfterbodyView, and later clears them. bind looks up each view by resource id in the source,
 * casts it to the field's type and stores it. unbind sets the same five fields back to null.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class AfterbodyView$$ViewBinder<T extends AfterbodyView> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong widget type stops binding with an error naming the quoted
   * field. Fields assigned before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cartAfterbodyTitleLayout, "field 'titleLayout'");
    target.titleLayout = (LinearLayout) finder.castView(view, R.id.cartAfterbodyTitleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.cartAfterbodyFreight_description, "field 'freightTextDescription'");
    target.freightTextDescription = (TextView) finder.castView(view, R.id.cartAfterbodyFreight_description, "field 'freightTextDescription'");
    view = finder.findRequiredView(source, R.id.cartAfterbodyFreight, "field 'freightText'");
    target.freightText = (TextView) finder.castView(view, R.id.cartAfterbodyFreight, "field 'freightText'");
    view = finder.findRequiredView(source, R.id.cartAfterbodyPreferential, "field 'preferentialText'");
    target.preferentialText = (TextView) finder.castView(view, R.id.cartAfterbodyPreferential, "field 'preferentialText'");
    view = finder.findRequiredView(source, R.id.cartAfterbodyTotal, "field 'totalText'");
    target.totalText = (TextView) finder.castView(view, R.id.cartAfterbodyTotal, "field 'totalText'");
  }

  @Override public void unbind(T target) {
    target.titleLayout = null;
    target.freightTextDescription = null;
    target.freightText = null;
    target.preferentialText = null;
    target.totalText = null;
  }
}
