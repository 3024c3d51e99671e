/*
 * Static app-wide holders: getAppContext returns whatever setApplication stored (null until then),
 * and biData is a shared map that AutoMonitorReceiver creates on demand and fills with tap data.
 */
package com.zalnovex.yhglobal.common.baseapp;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class BaseApplication {
    private static Application application = null;
    public static Map<String,String> biData = null;
    public static Context getAppContext() {
        return BaseApplication.application;
    }
    public static void setApplication(Application app) {
        BaseApplication.application = app;
    }

    private static Context context = null;

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }
}
