/*
 * Binds the return-mode screen's ten view fields and routes three clicks to the activity's
 * onClick, then clears the fields on unbind. Each field comes from findRequiredView and castView
 * by resource id, with a description naming the field or method for error messages. The first mode
 * row and the commit button get a listener only, with no field, since the activity never reads
 * them as views. unbind nulls the same ten fields bind assigned.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

public class ChooseReturnGoodsModeActivity$$ViewBinder<T extends ChooseReturnGoodsModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_choose_mode_label, "field 'tv_choose_mode_label'");
    target.tv_choose_mode_label = finder.castView(view, R.id.tv_choose_mode_label, "field 'tv_choose_mode_label'");
    view = finder.findRequiredView(source, R.id.tv_choose_mode_one, "field 'tv_choose_mode_one'");
    target.tv_choose_mode_one = finder.castView(view, R.id.tv_choose_mode_one, "field 'tv_choose_mode_one'");
    view = finder.findRequiredView(source, R.id.cb_choose_mode_one, "field 'cb_choose_mode_one'");
    target.cb_choose_mode_one = finder.castView(view, R.id.cb_choose_mode_one, "field 'cb_choose_mode_one'");
    view = finder.findRequiredView(source, R.id.tv_choose_mode_two, "field 'tv_choose_mode_two'");
    target.tv_choose_mode_two = finder.castView(view, R.id.tv_choose_mode_two, "field 'tv_choose_mode_two'");
    view = finder.findRequiredView(source, R.id.cb_choose_mode_two, "field 'cb_choose_mode_two'");
    target.cb_choose_mode_two = finder.castView(view, R.id.cb_choose_mode_two, "field 'cb_choose_mode_two'");
    view = finder.findRequiredView(source, R.id.et_choose_mode_addr, "field 'et_choose_mode_addr'");
    target.et_choose_mode_addr = finder.castView(view, R.id.et_choose_mode_addr, "field 'et_choose_mode_addr'");
    view = finder.findRequiredView(source, R.id.et_choose_mode_name, "field 'et_choose_mode_name'");
    target.et_choose_mode_name = finder.castView(view, R.id.et_choose_mode_name, "field 'et_choose_mode_name'");
    view = finder.findRequiredView(source, R.id.et_choose_mode_phone, "field 'et_choose_mode_phone'");
    target.et_choose_mode_phone = finder.castView(view, R.id.et_choose_mode_phone, "field 'et_choose_mode_phone'");
    view = finder.findRequiredView(source, R.id.ll_choose_mode, "field 'll_choose_mode'");
    target.ll_choose_mode = finder.castView(view, R.id.ll_choose_mode, "field 'll_choose_mode'");
    // The description names both the field and the method, matching the two uses of this view.
    view = finder.findRequiredView(source, R.id.rl_choose_mode_two, "field 'rl_choose_mode_two' and method 'onClick'");
    target.rl_choose_mode_two = finder.castView(view, R.id.rl_choose_mode_two, "field 'rl_choose_mode_two'");
    // Debouncing keeps a quick double tap from toggling the mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up only to attach the listener; a missing view still fails binding even with no field
    // to fill.
    view = finder.findRequiredView(source, R.id.rl_choose_mode_one, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit button's click is what triggers validation and the submit request in the
    // activity.
    view = finder.findRequiredView(source, R.id.choose_mode_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_choose_mode_label = null;
    target.tv_choose_mode_one = null;
    target.cb_choose_mode_one = null;
    target.tv_choose_mode_two = null;
    target.cb_choose_mode_two = null;
    target.et_choose_mode_addr = null;
    target.et_choose_mode_name = null;
    target.et_choose_mode_phone = null;
    target.ll_choose_mode = null;
    target.rl_choose_mode_two = null;
  }
}
