/*
 * Builds, shows and returns AlertDialogs through one private builder, and every public overload
 * only fills in defaults and forwards there. Resource-id forms turn ids into strings first, with 0
 * meaning no text. The plain forms close on back, while some forms take cancelable explicitly,
 * either before or after the listeners. A button is left out when Utils.isNull reports its text.
 * The View-listener form adapts View.OnClickListener to the dialog listeners.
 */
package com.seldevan.mall.view.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.seldevan.mall.utils.Utils;

/**
 * Message dialogs with one or two buttons. In every form the first button text goes with the first
 * listener (the positive button) and the second text with the second listener; a listener gets the
 * dialog. A missing listener just closes the dialog.
 */
public class ConfirmDialog {
    public interface ConfirmClickListener {
        void onClickListener(Dialog dialog);
    }

    public interface CancelClickListener {
        void onClickListener(Dialog dialog);
    }

    /**
     * Shows the dialog before returning it, so callers receive an already visible dialog they may
     * dismiss.
     */
    private static Dialog build(Context c, String title, String msg, String first, String second, boolean cancelable,
                                final ConfirmClickListener l1, final CancelClickListener l2) {
        AlertDialog.Builder b = new AlertDialog.Builder(c);
        if (!Utils.isNull(title)) b.setTitle(title);
        b.setMessage(msg);
        b.setCancelable(cancelable);
        // The click handlers are created before the dialog exists. This one-slot array lets them
        // reach the dialog once it is stored below.
        final Dialog[] self = new Dialog[1];
        if (!Utils.isNull(first)) b.setPositiveButton(first, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                // The dialog is handed to the listener rather than closed here. AlertDialog
                // buttons close their dialog after the handler runs in either case.
                if (l1 != null) l1.onClickListener(self[0]);
                else d.dismiss();
            }
        });
        if (!Utils.isNull(second)) b.setNegativeButton(second, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                if (l2 != null) l2.onClickListener(self[0]);
                else d.dismiss();
            }
        });
        AlertDialog d = b.create();
        // Set before show, so a click, which can only come after show, always finds the dialog.
        self[0] = d;
        d.show();
        return d;
    }

    /**
     * Id 0 maps to null, so a 0 button id makes build leave that button out.
     */
    private static String s(Context c, int res) { return res == 0 ? null : c.getString(res); }

    public static Dialog show(Context c, String msg, String first, String second, ConfirmClickListener l1,
                              CancelClickListener l2) {
        return build(c, null, msg, first, second, true, l1, l2);
    }

    /**
     * Each id is resolved with the Context before forwarding. A nonzero id that doesn't exist
     * makes getString throw.
     */
    public static Dialog show(Context c, int msg, int first, int second, ConfirmClickListener l1, CancelClickListener l2) {
        return show(c, s(c, msg), s(c, first), s(c, second), l1, l2);
    }

    /**
     * The second button, if shown, only closes the dialog.
     */
    public static Dialog show(Context c, String msg, String first, String second, ConfirmClickListener l1) {
        return show(c, msg, first, second, l1, null);
    }

    public static Dialog show(Context c, int msg, int first, int second, ConfirmClickListener l1) {
        return show(c, msg, first, second, l1, null);
    }

    /** With a title (the first text) and whether back closes it. */
    public static Dialog show(Context c, String title, String first, String second, boolean cancelable,
                              ConfirmClickListener l1, CancelClickListener l2) {
        return build(c, null, title, first, second, cancelable, l1, l2);
    }

    /** View click listeners: each gets the tapped button (the dialog closes first). */
    public static Dialog show(Context c, String msg, String first, String second, final View.OnClickListener l1,
                              final View.OnClickListener l2) {
        final Dialog[] d = new Dialog[1];
        // Each dialog listener is wrapped, so the matching View listener receives the tapped
        // button.
        d[0] = show(c, msg, first, second, new ConfirmClickListener() {
            public void onClickListener(Dialog dialog) { click(dialog, DialogInterface.BUTTON_POSITIVE, l1); }
        }, new CancelClickListener() {
            public void onClickListener(Dialog dialog) { click(dialog, DialogInterface.BUTTON_NEGATIVE, l2); }
        });
        return d[0];
    }

    private static void click(Dialog dialog, int which, View.OnClickListener l) {
        // The button is looked up before dismiss, so the View listener still gets the widget that
        // was tapped. A dialog that isn't an AlertDialog gives null.
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : null;
        dialog.dismiss();
        if (l != null) l.onClick(button);
    }

    /** The boolean (last) tells whether back closes it. */
    public static Dialog show(Context c, String msg, String first, String second, ConfirmClickListener l1,
                              CancelClickListener l2, boolean cancelable) {
        // Same as the six-argument form but with cancelable chosen by the caller. The boolean
        // comes last here and before the listeners in the other overload.
        return build(c, null, msg, first, second, cancelable, l1, l2);
    }

    public static Dialog showConfirm(Context c, String msg, String first, String second, ConfirmClickListener l1,
                                     CancelClickListener l2) {
        return show(c, msg, first, second, l1, l2);
    }

    public static Dialog showConfirm(Context c, int msg, int first, int second, ConfirmClickListener l1,
                                     CancelClickListener l2) {
        return show(c, msg, first, second, l1, l2);
    }

    public static Dialog showConfirm(Context c, String msg, String first, String second, boolean cancelable,
                                     ConfirmClickListener l1, CancelClickListener l2) {
        return show(c, msg, first, second, cancelable, l1, l2);
    }

    public static Dialog showDialog(Context c, String msg, String first, String second, ConfirmClickListener l1,
                                    CancelClickListener l2) {
        // Texts that Utils.isNull reports fall back to 确定 and 取消, so this form always has two
        // buttons.
        return show(c, msg, Utils.isNull(first) ? "确定" : first, Utils.isNull(second) ? "取消" : second, l1, l2);
    }

    public static Dialog showDialog(Context c, int msg, int first, int second, ConfirmClickListener l1) {
        // Unlike the String form, a 0 id here leaves the button out instead of using a default
        // text.
        return show(c, msg, first, second, l1, null);
    }

    public static Dialog showDialogRes(Context c, int msg, int first, int second, ConfirmClickListener l1,
                                       CancelClickListener l2) {
        return show(c, msg, first, second, l1, l2);
    }

    public static Dialog showWithCancel(Context c, String msg, String first, String second, ConfirmClickListener l1,
                                        CancelClickListener l2) {
        return show(c, msg, first, second, l1, l2);
    }

    /** One button; cancelable tells whether back closes it. */
    public static Dialog showAlert(Context c, String msg, String button, boolean cancelable, ConfirmClickListener l) {
        // The second text is null, so only the positive button appears. A null listener makes that
        // button only close the dialog.
        return build(c, null, msg, button, null, cancelable, l, null);
    }

    public static Dialog showTipDialog(Context c, String msg, String button, boolean cancelable, ConfirmClickListener l) {
        return showAlert(c, msg, button, cancelable, l);
    }

    /** The note on 高币 (the wallet's currency), shown the first time the wallet opens. */
    public static Dialog showTip(Context c) {
        // Fixed title and message with a single button and no listener, so tapping the button only
        // closes the dialog.
        return build(c, "高币说明", "高币是钱包里的余额，1高币=1元，可在商城和门店消费。", "知道了", null, true, null, null);
    }

    /** The same note, from the main screen's guide button. */
    public static Dialog showGuide(Context c) { return showTip(c); }
}
