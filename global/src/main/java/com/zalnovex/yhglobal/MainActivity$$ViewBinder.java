/*
 * Binds MainActivity's four annotated view fields. bind looks up each view by its resource id in
 * the given source, casts it to the field's type and assigns it. unbind sets the same four fields
 * back to null, so the activity no longer holds those views.
 */
package com.zalnovex.yhglobal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here, and the error
   * message carries the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.store_guide_img, "field 'storeGuideImg'");
    target.storeGuideImg = finder.castView(view, R.id.store_guide_img, "field 'storeGuideImg'");
    view = finder.findRequiredView(source, R.id.default_store_guide_img, "field 'defaultStoreGuideImg'");
    target.defaultStoreGuideImg = finder.castView(view, R.id.default_store_guide_img, "field 'defaultStoreGuideImg'");
    view = finder.findRequiredView(source, R.id.store_guide_layout, "field 'store_guide_layout'");
    target.store_guide_layout = finder.castView(view, R.id.store_guide_layout, "field 'store_guide_layout'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.storeGuideImg = null;
    target.defaultStoreGuideImg = null;
    target.store_guide_layout = null;
  }
}
