/*
 * Holds a title, the choices and the checked index, and each call to show builds a fresh
 * single-choice AlertDialog from them. Picking a row closes the dialog and reports that row's
 * index to the listener. The 取消 button closes it with no report.
 */
package com.seldevan.mall.view.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A titled list of choices, the current one checked; a choice goes to the listener and closes the list. */
public class ListDialog {
    public interface OnDialogItemClickListener {
        void onItemClick(DialogInterface dialog, int position);
    }

    private final Context context;
    private final OnDialogItemClickListener listener;
    private final String title;
    private final String[] items;
    private final int selected;

    public ListDialog(Context context, OnDialogItemClickListener listener, String title, String[] items, int selected) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        // A null item array becomes empty, which gives a dialog with no rows.
        this.items = items == null ? new String[0] : items;
        // Passed straight to setSingleChoiceItems, where -1 checks no row.
        this.selected = selected;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        // Closed before the listener runs, so a listener that opens another dialog
                        // does so after this one is gone.
                        d.dismiss();
                        if (listener != null) listener.onItemClick(d, which);
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void showList() { show(); }
}
