/*
 * Runs the whole program's startup inside the hot-patch delegate. In onCreate it stores the
 * Application for BaseApplication, initialises user info, and prepares a photo cache folder. It
 * then restores the saved business area from the database and starts the pay library, the push
 * SDK, the customer-service SDK and the Weex engine with its event module. The static fields it
 * fills (business area, location and photo folder) are shared with the rest of the program, and
 * setBiz is how other code changes the area.
 */
package com.zalnovex.yhglobal.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalnezo.BbgPay;
import com.qiyukf.unicorn.api.Unicorn;
import com.taobao.weex.WXSDKEngine;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.zalnovex.yhglobal.common.baseapp.BaseApplication;
import com.zalnovex.yhglobal.db.Bizz;
import com.zalnovex.yhglobal.db.DBBizManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.weex.WXEventModule;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

/**
 * The program's application (hot-patch form: SuperApplication hosts it). It sets the program up
 * and holds the chosen business area (bizId -1 = none; sent with every request) and the last
 * location fix.
 */
public class SuperApplicationLike extends DefaultApplicationLike {
    /** Name under which the page script reaches WXEventModule. */
    public static final String WEEX_EVENT_MODULE = "event";
    /**
     * -1 marks that no business area is chosen; onCreate resets it before reading the stored area.
     */
    public static int bizId = -1;
    public static String bizName;
    /**
     * The last location fix in degrees. Both fields are 0 until other code writes them.
     */
    public static double latitude;
    public static double longitude;
    public static String photoCacheDir;

    public SuperApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application app = getApplication();
        BaseApplication.setApplication(app);
        BaseApplication.setContext(app);
        UserInfoManager.getInstance().init(app);
        // The external cache is used when it is present, otherwise the internal one. Photos go in
        // a "photo" folder under it, created if it is missing.
        File cache = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File photos = new File(cache, "photo");
        photos.mkdirs();
        photoCacheDir = photos.getAbsolutePath();
        // The area is cleared first, so with nothing stored the app starts with no area and a
        // stored one replaces a clean state.
        bizId = -1;
        bizName = null;
        Bizz biz = DBBizManager.getBizInfo(app);
        if (biz != null) setBiz(biz);
        BbgPay.init(app);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(app);
        Unicorn.init(app, "YOUR_QIYU_APPKEY", null, null);
        WXSDKEngine.initialize(app, null);
        // A failed registration of the Weex module is printed and does not stop startup.
        try {
            WXSDKEngine.registerModule(WEEX_EVENT_MODULE, WXEventModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Makes the given business area the current one. */
    public static void setBiz(Bizz bizz) {
        // The caller must pass a non-null area; both fields are overwritten together.
        bizId = bizz.bizId;
        bizName = bizz.bizName;
    }

    /** Ends the customer-service session (after the member's phone number changed). */
    public static void closeCustumer() {
        Unicorn.logout();
    }
}
