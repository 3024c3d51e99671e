/*
 * Builds, shows and returns a non-cancelable message dialog from base_layout_alert_dialog with one
 * or two buttons. The first button always shows; the second is hidden when its text is empty. Each
 * button calls its optional listener, then dismisses the dialog.
 */
package com.seldevan.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.app.common.R;

/**
 * 对话框之类的工具
 */
public class DialogUtil {
    /**
     * 自定义一个只有两个按钮的AlertDialog 有一个按钮也行，那非显示的为空 :null
     *
     * @throws Exception
     */
    public static Dialog showAlertDialog(Context activity, String message,
                                         String button1Text, String button2Text,
                                         final DialogInterface.OnClickListener listener1,
                                         final DialogInterface.OnClickListener listener2)
            throws Exception {
        final RelativeLayout layoutDialog = (RelativeLayout) View.inflate(
                activity, R.layout.base_layout_alert_dialog, null);
        final TextView tvMessage = (TextView) layoutDialog
                .findViewById(R.id.show_txt);
        final Button btnYes = (Button) layoutDialog.findViewById(R.id.app_yes);
        final Button btnNo = (Button) layoutDialog.findViewById(R.id.app_no);

        tvMessage.setText(message);
        btnYes.setText(button1Text);
        // When the second text is empty, the button is hidden. It keeps its click handler, but it
        // cannot be tapped.
        if (StringUtils.isEmpty(button2Text)) {
            btnNo.setVisibility(View.GONE);
        } else {
            btnNo.setText(button2Text);
        }
        final Dialog dialog = new Dialog(activity, R.style.alertDialog);
        dialog.setContentView(layoutDialog);
        // With cancel disabled, the back key and outside taps do not close the dialog; only the
        // two buttons do.
        dialog.setCancelable(false);
        dialog.show();
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener1 != null) {
                    // Both buttons pass 0 as the which argument, so one listener shared by both
                    // buttons cannot tell them apart by it.
                    listener1.onClick(dialog, 0);
                }
                // Dismiss runs after the callback, so the listener still receives a showing
                // dialog.
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
