/*
 * Wires InvoiceActivity's views for ButterKnife. bind looks up six required views by id and casts
 * each into the matching target field. It then puts click listeners on the three option rows and
 * the save button, and all four forward to target.OnClick. unbind clears only the six fields and
 * leaves the listeners on the views, so bind must run before the activity touches those fields,
 * and after unbind they are null.
 */
package com.zalnovex.yhglobal.ui.settlement.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

public class InvoiceActivity$$ViewBinder<T extends InvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field or method description when the id is missing
    // from the layout, so the layout must keep all ten ids.
    view = finder.findRequiredView(source, R.id.ll_invoice_content, "field 'll_invoice_content'");
    target.ll_invoice_content = finder.castView(view, R.id.ll_invoice_content, "field 'll_invoice_content'");
    view = finder.findRequiredView(source, R.id.et_invoice_title, "field 'et_invoice_title'");
    target.et_invoice_title = finder.castView(view, R.id.et_invoice_title, "field 'et_invoice_title'");
    view = finder.findRequiredView(source, R.id.et_invoice_code, "field 'et_invoice_code'");
    target.et_invoice_code = finder.castView(view, R.id.et_invoice_code, "field 'et_invoice_code'");
    view = finder.findRequiredView(source, R.id.iv_invoice_no, "field 'iv_invoice_no'");
    target.iv_invoice_no = finder.castView(view, R.id.iv_invoice_no, "field 'iv_invoice_no'");
    view = finder.findRequiredView(source, R.id.iv_invoice_personal, "field 'iv_invoice_personal'");
    target.iv_invoice_personal = finder.castView(view, R.id.iv_invoice_personal, "field 'iv_invoice_personal'");
    view = finder.findRequiredView(source, R.id.iv_invoice_company, "field 'iv_invoice_company'");
    target.iv_invoice_company = finder.castView(view, R.id.iv_invoice_company, "field 'iv_invoice_company'");
    view = finder.findRequiredView(source, R.id.rl_invoice_no, "method 'OnClick'");
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first, so a quick double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invoice_personal, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invoice_company, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_invoice_save, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls the bound fields so the target no longer references the views.
   */
  @Override public void unbind(T target) {
    target.ll_invoice_content = null;
    target.et_invoice_title = null;
    target.et_invoice_code = null;
    target.iv_invoice_no = null;
    target.iv_invoice_personal = null;
    target.iv_invoice_company = null;
  }
}
