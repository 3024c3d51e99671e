/*
 * Wires the four views of the code dialog's layout into its fields, and clears them again. bind
 * looks up each id in the source and casts it to the field's type; a missing view fails with the
 * quoted field name. unbind nulls the same four fields so the dialog no longer holds its views.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.cusview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class GenerateBitmapDlg$$ViewBinder<T extends GenerateBitmapDlg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bar_code, "field 'iv_bar_code'");
    target.iv_bar_code = finder.castView(view, R.id.iv_bar_code, "field 'iv_bar_code'");
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'iv_qr_code'");
    target.iv_qr_code = finder.castView(view, R.id.iv_qr_code, "field 'iv_qr_code'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tv_btn'");
    target.tv_btn = finder.castView(view, R.id.tv_btn, "field 'tv_btn'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but not here keeps its
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_bar_code = null;
    target.iv_qr_code = null;
    target.tv_btn = null;
    target.tv_code = null;
  }
}
