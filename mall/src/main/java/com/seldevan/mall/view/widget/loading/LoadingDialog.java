/*
 * Forwards show and dismiss to the static methods of the dialog package's LoadingDialog, so both
 * class names drive one dialog.
 */
package com.seldevan.mall.view.widget.loading;

import android.content.Context;

/** The loading dialog under the name the map screens use. */
public class LoadingDialog {
    public static void show(Context c) { com.seldevan.mall.view.widget.dialog.LoadingDialog.show(c); }

    public static void dismiss() { com.seldevan.mall.view.widget.dialog.LoadingDialog.dismiss(); }
}
