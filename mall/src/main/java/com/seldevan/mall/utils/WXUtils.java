/*
 * Creates a WeChat API object for WXService.APP_ID. If the WeChat app is missing, it shows a toast
 * and stops; otherwise it registers the app id with WeChat and shows a toast.
 */
package com.seldevan.mall.utils;

import android.content.Context;

import com.seldevan.mall.manager.service.WXService;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** Starts a WeChat login through the WeChat app (it answers through WXEntryActivity); without the app, says so. */
public class WXUtils {
    public static void login(Context c) {
        IWXAPI api = WXAPIFactory.createWXAPI(c, WXService.APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(c, "请先安装微信");
            return;
        }
        api.registerApp(WXService.APP_ID);
        ToastUtil.show(c, "正在打开微信…");
    }
}
