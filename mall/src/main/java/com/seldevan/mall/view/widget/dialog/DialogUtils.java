/*
 * Builds and shows an AlertDialog in one call and returns it already visible. A null button text
 * leaves that button out, and a null listener makes its button only close the dialog.
 */
package com.seldevan.mall.view.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A message with one or two buttons (a null text leaves that button out). */
public class DialogUtils {
    public static AlertDialog show(Context c, String msg, String ok, String cancel, DialogInterface.OnClickListener okListener,
                                   DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder b = new AlertDialog.Builder(c).setMessage(msg);
        if (ok != null) b.setPositiveButton(ok, okListener);
        if (cancel != null) b.setNegativeButton(cancel, cancelListener);
        return b.show();
    }
}
