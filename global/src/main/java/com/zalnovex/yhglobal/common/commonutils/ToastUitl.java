/*
 * Shows a short toast through the application context, and silently does nothing while that
 * context is null.
 */
package com.zalnovex.yhglobal.common.commonutils;

import android.widget.Toast;

import com.zalnovex.yhglobal.common.baseapp.BaseApplication;

public class ToastUitl {
    public static void showShort(String text) {
        if (BaseApplication.getAppContext() != null) {
            Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
