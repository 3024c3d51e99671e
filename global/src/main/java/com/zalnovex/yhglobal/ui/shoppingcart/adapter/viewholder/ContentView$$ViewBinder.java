/*
 * Connects the seventeen views of a cart product row to ContentView's public fields and releases
 * them again. bind runs one find-then-cast pair per field against the source view, in declaration
 * order, and each pair must succeed before the next runs. unbind assigns null to the same
 * seventeen fields. The cast types here must match the field types declared in ContentView, and
 * each id must exist in the row layout.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class ContentView$$ViewBinder<T extends ContentView> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each call is only the text for the error raised when the id is missing
   * or the widget type differs. It does not choose the field; the assignment does.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The checkbox is cast to CheckBox, so a layout that uses another compound button, such as a
    // Switch, fails here.
    view = finder.findRequiredView(source, R.id.cartContentCheckBox, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.cartContentCheckBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.cartContentImage, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.cartContentImage, "field 'image'");
    view = finder.findRequiredView(source, R.id.cartContentText, "field 'contentText'");
    target.contentText = (TextView) finder.castView(view, R.id.cartContentText, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.cartContentUnit, "field 'unitText'");
    target.unitText = (TextView) finder.castView(view, R.id.cartContentUnit, "field 'unitText'");
    view = finder.findRequiredView(source, R.id.cartContentPrice, "field 'priceText'");
    target.priceText = (TextView) finder.castView(view, R.id.cartContentPrice, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.txt_unit, "field 'txt_unit'");
    target.txt_unit = (TextView) finder.castView(view, R.id.txt_unit, "field 'txt_unit'");
    // The id cartktprice feeds the field named mktprice. Because the id and field names differ,
    // search by id when tracing this view.
    view = finder.findRequiredView(source, R.id.cartktprice, "field 'mktprice'");
    target.mktprice = (TextView) finder.castView(view, R.id.cartktprice, "field 'mktprice'");
    // The three operation buttons are cast to ImageButton, so a plain ImageView in the layout
    // would fail the cast.
    view = finder.findRequiredView(source, R.id.cartContentMinus, "field 'minusImageBtn'");
    target.minusImageBtn = (ImageButton) finder.castView(view, R.id.cartContentMinus, "field 'minusImageBtn'");
    view = finder.findRequiredView(source, R.id.cartContentAugment, "field 'augmentImageBtn'");
    target.augmentImageBtn = (ImageButton) finder.castView(view, R.id.cartContentAugment, "field 'augmentImageBtn'");
    view = finder.findRequiredView(source, R.id.cartContentDelete, "field 'deleteImageBtn'");
    target.deleteImageBtn = (ImageButton) finder.castView(view, R.id.cartContentDelete, "field 'deleteImageBtn'");
    view = finder.findRequiredView(source, R.id.cartContentCount, "field 'countText'");
    target.countText = (TextView) finder.castView(view, R.id.cartContentCount, "field 'countText'");
    view = finder.findRequiredView(source, R.id.cartContentStockout, "field 'stockoutText'");
    target.stockoutText = (TextView) finder.castView(view, R.id.cartContentStockout, "field 'stockoutText'");
    // operateLayout and itemLayout, and layout_unit below, must each be a LinearLayout in the row
    // layout, not just any ViewGroup.
    view = finder.findRequiredView(source, R.id.cartContentOperate, "field 'operateLayout'");
    target.operateLayout = (LinearLayout) finder.castView(view, R.id.cartContentOperate, "field 'operateLayout'");
    view = finder.findRequiredView(source, R.id.layout_cart_item, "field 'itemLayout'");
    target.itemLayout = (LinearLayout) finder.castView(view, R.id.layout_cart_item, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.layout_unit, "field 'layout_unit'");
    target.layout_unit = (LinearLayout) finder.castView(view, R.id.layout_unit, "field 'layout_unit'");
    view = finder.findRequiredView(source, R.id.unitWeight, "field 'unitWeight'");
    target.unitWeight = (TextView) finder.castView(view, R.id.unitWeight, "field 'unitWeight'");
    view = finder.findRequiredView(source, R.id.unitPrice, "field 'unitPrice'");
    target.unitPrice = (TextView) finder.castView(view, R.id.unitPrice, "field 'unitPrice'");
  }

  /**
   * After this every field is null, so code reading a field of an unbound holder cannot assume a
   * view is present.
   */
  @Override public void unbind(T target) {
    target.checkBox = null;
    target.image = null;
    target.contentText = null;
    target.unitText = null;
    target.priceText = null;
    target.txt_unit = null;
    target.mktprice = null;
    target.minusImageBtn = null;
    target.augmentImageBtn = null;
    target.deleteImageBtn = null;
    target.countText = null;
    target.stockoutText = null;
    target.operateLayout = null;
    target.itemLayout = null;
    target.layout_unit = null;
    target.unitWeight = null;
    target.unitPrice = null;
  }
}
