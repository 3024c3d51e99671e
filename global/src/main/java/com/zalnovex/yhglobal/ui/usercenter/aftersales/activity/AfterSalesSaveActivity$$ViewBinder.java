/*
 * Connects each view field of AfterSalesSaveActivity to its view in the layout and sends clicks
 * back into the activity. bind looks up every view by id from the source through the Finder, casts
 * it to the field's type and stores it on the target. Five of those views also get a click
 * listener that calls the target's onClick with the clicked view. unbind clears the same nineteen
 * fields so the activity stops holding them. bind can only succeed once the layout holding these
 * ids is in place, because every lookup is required.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

/**
 * The type parameter lets the same binder fill the activity or any subclass of it, since all
 * fields are assigned through target.
 */
public class AfterSalesSaveActivity$$ViewBinder<T extends AfterSalesSaveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. The text passed with each id only
   * describes the field, or field and method, in the error raised when the view is missing or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
    target.toolbarActionImgLeft = finder.castView(view, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
    target.toolbarActionImgMiddle = finder.castView(view, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
    view = finder.findRequiredView(source, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
    target.toolbarActionImgRight = finder.castView(view, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
    view = finder.findRequiredView(source, R.id.reason_description_et_comment, "field 'reason_description_et_comment'");
    target.reason_description_et_comment = finder.castView(view, R.id.reason_description_et_comment, "field 'reason_description_et_comment'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.custom_product_list, "field 'customProductList'");
    target.customProductList = finder.castView(view, R.id.custom_product_list, "field 'customProductList'");
    // For clickable views the description names both the field and onClick, so a missing view
    // reports both bindings at once.
    view = finder.findRequiredView(source, R.id.service_type1, "field 'serviceType1' and method 'onClick'");
    target.serviceType1 = finder.castView(view, R.id.service_type1, "field 'serviceType1'");
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // handled, so a rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All five listeners share one onClick, which tells the views apart by their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_type2, "field 'serviceType2' and method 'onClick'");
    target.serviceType2 = finder.castView(view, R.id.service_type2, "field 'serviceType2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chose_reason, "field 'choseReason' and method 'onClick'");
    target.choseReason = finder.castView(view, R.id.chose_reason, "field 'choseReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mall_returns_description, "field 'mallReturnsDescription' and method 'onClick'");
    target.mallReturnsDescription = finder.castView(view, R.id.mall_returns_description, "field 'mallReturnsDescription'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // No click listener is set on uploadImageView here; the activity registers itself as its
    // listener in initView.
    view = finder.findRequiredView(source, R.id.upload_image_view, "field 'uploadImageView'");
    target.uploadImageView = finder.castView(view, R.id.upload_image_view, "field 'uploadImageView'");
    view = finder.findRequiredView(source, R.id.after_sales_save_btn, "field 'afterSalesSaveBtn' and method 'onClick'");
    target.afterSalesSaveBtn = finder.castView(view, R.id.after_sales_save_btn, "field 'afterSalesSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.service_type1_layout, "field 'serviceType1Layout'");
    target.serviceType1Layout = finder.castView(view, R.id.service_type1_layout, "field 'serviceType1Layout'");
    view = finder.findRequiredView(source, R.id.service_type2_layout, "field 'serviceType2Layout'");
    target.serviceType2Layout = finder.castView(view, R.id.service_type2_layout, "field 'serviceType2Layout'");
    view = finder.findRequiredView(source, R.id.mall_returns_description2, "field 'mallReturnsDescription2'");
    target.mallReturnsDescription2 = finder.castView(view, R.id.mall_returns_description2, "field 'mallReturnsDescription2'");
    view = finder.findRequiredView(source, R.id.mall_returns_description3, "field 'mallReturnsDescription3'");
    target.mallReturnsDescription3 = finder.castView(view, R.id.mall_returns_description3, "field 'mallReturnsDescription3'");
    view = finder.findRequiredView(source, R.id.mall_returns_description4, "field 'mallReturnsDescription4'");
    target.mallReturnsDescription4 = finder.castView(view, R.id.mall_returns_description4, "field 'mallReturnsDescription4'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbarActionImgLeft = null;
    target.toolbarActionImgMiddle = null;
    target.toolbarActionImgRight = null;
    target.reason_description_et_comment = null;
    target.toolbar = null;
    target.customProductList = null;
    target.serviceType1 = null;
    target.serviceType2 = null;
    target.choseReason = null;
    target.mallReturnsDescription = null;
    target.uploadImageView = null;
    target.afterSalesSaveBtn = null;
    target.mainLayout = null;
    target.serviceType1Layout = null;
    target.serviceType2Layout = null;
    target.mallReturnsDescription2 = null;
    target.mallReturnsDescription3 = null;
    target.mallReturnsDescription4 = null;
  }
}
