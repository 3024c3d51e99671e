/*
 * Shows a PayResultActivity's views and routes its clicks. bind looks up twelve views by resource
 * id, casts each to the field's widget type and stores it on the target. It then gives six more
 * ids a debounced click listener, and every listener forwards to the target's single onClick
 * method. unbind clears those twelve fields but leaves the listeners on the views. Every lookup is
 * required, so bind can only run once the target's layout is present in source.
 */
package com.zalnovex.yhglobal.ui.settlement.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

/**
 * The type bound T lets one binder serve PayResultActivity and any subclass, because it only
 * touches fields and onClick declared there.
 */
public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. The first id that is missing from source stops the bind with an
   * exception, so earlier fields are already set and later ones stay null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference serves every lookup, so each castView must use it before the next
    // findRequiredView replaces it.
    View view;
    // The quoted text only names the field in the error raised when the id is missing or the view
    // has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.layout_failed, "field 'layout_failed'");
    target.layout_failed = (LinearLayout) finder.castView(view, R.id.layout_failed, "field 'layout_failed'");
    view = (View) finder.findRequiredView(source, R.id.layout_success, "field 'layout_success'");
    target.layout_success = (LinearLayout) finder.castView(view, R.id.layout_success, "field 'layout_success'");
    view = (View) finder.findRequiredView(source, R.id.txt_reason, "field 'txt_reason'");
    target.txt_reason = (TextView) finder.castView(view, R.id.txt_reason, "field 'txt_reason'");
    view = (View) finder.findRequiredView(source, R.id.txt_pay_methed, "field 'txt_pay_methed'");
    target.txt_pay_methed = (TextView) finder.castView(view, R.id.txt_pay_methed, "field 'txt_pay_methed'");
    view = (View) finder.findRequiredView(source, R.id.txt_orderid, "field 'txt_orderid'");
    target.txt_orderid = (TextView) finder.castView(view, R.id.txt_orderid, "field 'txt_orderid'");
    view = (View) finder.findRequiredView(source, R.id.txt_monery, "field 'txt_monery'");
    target.txt_monery = (TextView) finder.castView(view, R.id.txt_monery, "field 'txt_monery'");
    view = (View) finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = (TextView) finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = (View) finder.findRequiredView(source, R.id.txt_status, "field 'txt_status'");
    target.txt_status = (TextView) finder.castView(view, R.id.txt_status, "field 'txt_status'");
    view = (View) finder.findRequiredView(source, R.id.txt_payFailed, "field 'txt_payFailed'");
    target.txt_payFailed = (TextView) finder.castView(view, R.id.txt_payFailed, "field 'txt_payFailed'");
    view = (View) finder.findRequiredView(source, R.id.layout_hongbao, "field 'layout_hongbao'");
    target.layout_hongbao = (LinearLayout) finder.castView(view, R.id.layout_hongbao, "field 'layout_hongbao'");
    view = (View) finder.findRequiredView(source, R.id.tv_redPacketMoney, "field 'tv_redPacketMoney'");
    target.tv_redPacketMoney = (TextView) finder.castView(view, R.id.tv_redPacketMoney, "field 'tv_redPacketMoney'");
    view = (View) finder.findRequiredView(source, R.id.txt_bizName, "field 'txt_bizName'");
    target.txt_bizName = (TextView) finder.castView(view, R.id.txt_bizName, "field 'txt_bizName'");
    // Click-only ids are looked up but not stored, and their description names the method being
    // attached instead of a field.
    view = (View) finder.findRequiredView(source, R.id.btn_order_detail, "method 'onClick'");
    // Each of the six listeners is a separate instance, but all call the same onClick, which tells
    // the buttons apart by view id. The debouncing base drops a repeat click that arrives before
    // the previous one has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_order_home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_order_detail2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_order_home2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_friend, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the twelve bound fields go back to null, so a later bind would refill the same fields.
   */
  @Override
  public void unbind(T target) {
    target.layout_failed = null;
    target.layout_success = null;
    target.txt_reason = null;
    target.txt_pay_methed = null;
    target.txt_orderid = null;
    target.txt_monery = null;
    target.txt_time = null;
    target.txt_status = null;
    target.txt_payFailed = null;
    target.layout_hongbao = null;
    target.tv_redPacketMoney = null;
    target.txt_bizName = null;
  }
}
