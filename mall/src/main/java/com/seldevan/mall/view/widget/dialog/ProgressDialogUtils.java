/*
 * Closes whatever dialog LoadingDialog currently holds.
 */
package com.seldevan.mall.view.widget.dialog;

/** The lottery's progress dialog: the app's loading dialog. */
public class ProgressDialogUtils {
    public static void dismiss() { LoadingDialog.dismiss(); }
}
