/*
 * List-dialog listener bound to one field: the chosen index is stored in the view's
 * selectedContent, and the matching text from invoiceContents is written into the field.
 */
package com.seldevan.mall.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mall.view.widget.dialog.ListDialog;

/** An invoice content chosen: it is kept and shown in the tapped field. */
public class InvoicePickerCallback implements ListDialog.OnDialogItemClickListener {
    private final LYCInvoiceView view;
    private final View field;

    public InvoicePickerCallback(LYCInvoiceView view, View field) {
        this.view = view;
        this.field = field;
    }

    @Override
    public void onItemClick(DialogInterface dialog, int position) {
        // Missing contents or a position outside them leaves both the stored choice and the field
        // unchanged.
        if (view.invoiceContents == null || position >= view.invoiceContents.length) return;
        view.selectedContent = position;
        // A field that is not a TextView keeps its text, but the choice is still stored.
        if (field instanceof TextView) ((TextView) field).setText(view.invoiceContents[position]);
    }
}
