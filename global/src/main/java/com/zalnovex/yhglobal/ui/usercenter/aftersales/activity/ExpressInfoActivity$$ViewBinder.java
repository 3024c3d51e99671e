/*
 * Copies view references from a layout into an ExpressInfoActivity and clears them again. bind
 * looks up each of five ids in source and casts the found view to the type of the matching field,
 * and unbind sets the same five fields back to null so the activity stops holding those views.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseListView;
import com.pribevia.statelayout.StateLayout;

public class ExpressInfoActivity$$ViewBinder<T extends ExpressInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a description naming the target field for the finder's messages, and
   * findRequiredView requires the id to be present in source.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_express_addr, "field 'tv_express_addr'");
    target.tv_express_addr = finder.castView(view, R.id.tv_express_addr, "field 'tv_express_addr'");
    view = finder.findRequiredView(source, R.id.tv_express_name, "field 'tv_express_name'");
    target.tv_express_name = finder.castView(view, R.id.tv_express_name, "field 'tv_express_name'");
    view = finder.findRequiredView(source, R.id.tv_express_phone, "field 'tv_express_phone'");
    target.tv_express_phone = finder.castView(view, R.id.tv_express_phone, "field 'tv_express_phone'");
    view = finder.findRequiredView(source, R.id.lv_expressinfo, "field 'lv_expressinfo'");
    target.lv_expressinfo = finder.castView(view, R.id.lv_expressinfo, "field 'lv_expressinfo'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  @Override public void unbind(T target) {
    target.tv_express_addr = null;
    target.tv_express_name = null;
    target.tv_express_phone = null;
    target.lv_expressinfo = null;
    target.stateLayout = null;
  }
}
