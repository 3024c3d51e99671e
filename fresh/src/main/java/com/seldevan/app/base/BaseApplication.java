/*
 * Holds a static reference to the running application, set in onCreate, where network monitoring
 * is also started; getInstance returns null until onCreate has run.
 */
package com.seldevan.app.base;

import android.app.Application;

import com.seldevan.app.manager.NetworkManager;

/**
* @Description: Application 基类
*/

public class BaseApplication extends Application {
    public static long sTimestamp = 0;

    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // 开启网络监控
        NetworkManager.getInstance(this).startMonitor();
    }

    public static synchronized BaseApplication getInstance() {
        return sInstance;
    };
}
