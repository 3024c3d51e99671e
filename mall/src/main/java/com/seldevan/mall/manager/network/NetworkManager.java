/*
 * Process-wide singleton around one long-lived Context. getInstance creates it once, isConnected
 * asks SystemUtils about that context, and the register and unregister pair add and remove a
 * single receiver that only logs connectivity changes. These methods are synchronized on the
 * instance, so the receiver field stays consistent across threads.
 */
package com.seldevan.mall.manager.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.app.SystemUtils;

/** Network state (through the application context) and a receiver that logs connectivity changes. */
public class NetworkManager {
    private static NetworkManager instance;
    private final Context app;
    private BroadcastReceiver receiver;

    private NetworkManager(Context app) { this.app = app; }

    /**
     * Later calls ignore their context. On the first call the application instance is preferred,
     * then c's application context, then c itself; with no application instance, a null c throws
     * NullPointerException.
     */
    public static synchronized NetworkManager getInstance(Context c) {
        if (instance == null) {
            Context app = BaseApplication.getInstance();
            if (app == null) app = c.getApplicationContext() != null ? c.getApplicationContext() : c;
            instance = new NetworkManager(app);
        }
        return instance;
    }

    public boolean isConnected() { return SystemUtils.isNetworkAvailable(app); }

    public synchronized void registerNetworkReceiver() {
        // A second call while registered does nothing, so the same receiver is never registered
        // twice.
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                MyLog.info(NetworkManager.class, "network connected: " + isConnected());
            }
        };
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void unRegisterNetworkReceiver() {
        if (receiver == null) return;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that exception is swallowed and the field is cleared, so a later register
        // starts with a new receiver.
        try {
            app.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        receiver = null;
    }
}
