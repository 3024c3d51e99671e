/*
 * Shows a confirm dialog naming the number and, when the confirm button is tapped, closes it and
 * opens the dialer with that number through AndroidDevice.startPhotoCall.
 */
package com.seldevan.mall.utils;

import android.app.Dialog;
import android.content.Context;

import com.seldevan.mall.utils.app.AndroidDevice;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Asks before calling a shop's phone number, then opens the dialer. */
public class DailManager {
    public static void showDialog(final Context c, final String phone) {
        // A null or blank number shows no dialog at all.
        if (Utils.isEmpty(phone)) return;
        ConfirmDialog.show(c, "拨打电话 " + phone + "？", "拨打", "取消", new ConfirmDialog.ConfirmClickListener() {
            public void onClickListener(Dialog d) {
                d.dismiss();
                AndroidDevice.startPhotoCall(c, phone);
            }
        });
    }
}
