/*
 * Binds PayActivity's views by id. bind looks up the timer text and the list, fails if either is
 * missing, and casts them into the target's fields. It also puts a debounced click listener on the
 * pay button that calls onPay.
 */
package com.zalnovex.yhglobal.ui.settlement.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPay();
      }
    });
  }

  /**
   * Clears only the two bound fields. The click listener stays on the button view and still refers
   * to target.
   */
  @Override public void unbind(T target) {
    target.txt_time = null;
    target.recyclerView = null;
  }
}
