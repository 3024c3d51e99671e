/*
 * Sets the app up once per process. It records the singleton, applies the launch mode, tries to
 * load the native signing library, and starts the image loader, crash monitor and push service. It
 * then restores a saved session from the local user database.
 */
package com.zalnovex.yhfreshmarket.app;

import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.seldevan.app.base.BaseApplication;
import com.seldevan.monitor.MonitorManager;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.User;
import com.zalnovex.yhfreshmarket.manager.db.DBUserManager;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.app.SystemUtils;

import cn.jpush.android.api.JPushInterface;

/** The fresh-market application: server mode, signing library, image loader, monitor, push, saved session. */
public class MyApplication extends BaseApplication {
    private static MyApplication sInstance;

    public static MyApplication getInstance() { return sInstance; }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate(), so getInstance() already returns this object while the
        // base class sets up.
        sInstance = this;
        super.onCreate();
        AppManager.initAPPConfig(Config.mode, this);
        BBGLogUtil.setTAG("yhfresh");
        // A missing or unloadable library is caught as Throwable and only logged, so startup
        // continues and NetApi later sends requests unsigned.
        try {
            System.loadLibrary("urlsecrt100");
        } catch (Throwable e) {
            BBGLogUtil.debug("MyApplication", "signing library not loaded: " + e);
        }
        ImageLoaderManager.getInstance();
        String device = Build.MANUFACTURER + "_" + Build.MODEL;
        // The monitor address passes through URLs.resolve, so the shop.backend property redirects
        // crash reports too; the version name, SDK level and a manufacturer_model string go along.
        MonitorManager.init(this, URLs.resolve(URLs.MONITOR), "yhfresh", "yhfresh", "", "", "", SystemUtils.getCurrentVersionName(this),
                String.valueOf(Build.VERSION.SDK_INT), device);
        JPushInterface.init(this);
        User user = DBUserManager.getUserInfo(this);
        // A stored user becomes the live session only if it has an access token; otherwise no user
        // data is set.
        if (user != null && user.accessToken != null) UserInfoManager.getInstance().setUserData(user);
    }

    /** Image options with resId shown while loading and on failure (-1: the default product image). */
    public DisplayImageOptions getOption(int resId) { return ImageLoaderManager.getInstance().getOption(resId); }
}
