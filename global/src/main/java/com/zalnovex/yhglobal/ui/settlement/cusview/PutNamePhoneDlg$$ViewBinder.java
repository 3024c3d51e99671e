/*
 * Binds and releases the four views of the name-and-phone dialog: bind looks up each required view
 * by id in the source, casts it to the field's type and stores it on the target, and unbind nulls
 * the same four fields.
 */
package com.zalnovex.yhglobal.ui.settlement.cusview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class PutNamePhoneDlg$$ViewBinder<T extends PutNamePhoneDlg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.dlg_put_name, "field 'dlgPutName'");
    target.dlgPutName = (EditText) finder.castView(view, R.id.dlg_put_name, "field 'dlgPutName'");
    view = (View) finder.findRequiredView(source, R.id.dlg_put_phone, "field 'dlgPutPhone'");
    target.dlgPutPhone = (EditText) finder.castView(view, R.id.dlg_put_phone, "field 'dlgPutPhone'");
    view = (View) finder.findRequiredView(source, R.id.dlg_put_save, "field 'dlgPutSave'");
    target.dlgPutSave = (TextView) finder.castView(view, R.id.dlg_put_save, "field 'dlgPutSave'");
    view = (View) finder.findRequiredView(source, R.id.dlg_put_cancel, "field 'dlgPutCancel'");
    target.dlgPutCancel = (TextView) finder.castView(view, R.id.dlg_put_cancel, "field 'dlgPutCancel'");
  }

  /**
   * Only the references are dropped; click listeners already set on these views stay attached.
   */
  @Override public void unbind(T target) {
    target.dlgPutName = null;
    target.dlgPutPhone = null;
    target.dlgPutSave = null;
    target.dlgPutCancel = null;
  }
}
