/*
 * Tracks whether the device has a usable network by listening for connectivity broadcasts, and
 * pushes each result to registered listeners. getInstance keeps one instance bound to the first
 * context it receives. startMonitor registers the receiver for two Wi-Fi actions and the
 * connectivity action, and stopMonitor unregisters it; a failure in either is printed, not thrown.
 * Only the connectivity action updates mIsNetworkConnected, which starts false, and every listener
 * is then called with the new value. A listener also gets the current value once when it
 * registers.
 */
package com.seldevan.app.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 网络状态监听类，单例
 */
public class NetworkManager {

    /**
     * 当前实例
     */
    private static NetworkManager mLocationManager;
    /**
     * 上下文
     */
    private Context mContext = null;

    /**
     * 是否有网络
     */
    private boolean mIsNetworkConnected;

    /**
     * 监听者
     */
    private List<OnNetworkChangeListener> mListeners = new ArrayList<OnNetworkChangeListener>();

    /**
     * 单例模式，返回实例
     *
     * @param context 上下文
     * @return 实例
     */
    public static NetworkManager getInstance(Context context) {
        // Later calls return the existing instance and ignore their context.
        if (mLocationManager == null) {
            mLocationManager = new NetworkManager(context);
        }
        return mLocationManager;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    private NetworkManager(Context context) {
        mContext = context;
    }

    public void startMonitor() {
        // Three actions are registered, but onReceive only acts on the connectivity action, so the
        // two Wi-Fi broadcasts arrive and are ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // If registration throws, the exception is printed and swallowed, so the flag keeps its
        // old value and no callbacks follow.
        try {
            mContext.registerReceiver(mNetworkReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopMonitor() {
        try {
            // Calling this without a prior startMonitor makes unregisterReceiver throw
            // IllegalArgumentException, which is printed and ignored here.
            mContext.unregisterReceiver(mNetworkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value last set by the receiver, which is false until the first connectivity
     * broadcast is handled.
     */
    public boolean isNetAvailable() {
        return mIsNetworkConnected;
    }

    public interface OnNetworkChangeListener {
        public void OnNetworkChange(boolean isNetworkConnected);
    }

    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            if (strAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // Connected means an active network exists and reports itself available. No active
                // network at all counts as disconnected.
                if (info != null && info.isAvailable()) {
                    mIsNetworkConnected = true;
                } else {
                    mIsNetworkConnected = false;
                }

                // Listeners are called on every connectivity broadcast, even when the value did
                // not change.
                dispatchNetworkChange();
            }
        }
    };

    /**
     * A new listener is called at once with the current value, while the lock is held. A duplicate
     * is skipped and gets no call.
     */
    public void registerNetworkChangeListener(OnNetworkChangeListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
                listener.OnNetworkChange(mIsNetworkConnected);
            }
        }
    }

    public void unRegisterNetworkChangeListener(
            OnNetworkChangeListener listener) {
        synchronized (mListeners) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    private void dispatchNetworkChange() {
        synchronized (mListeners) {
            for (OnNetworkChangeListener listener : mListeners) {
                if (listener != null) {
                    listener.OnNetworkChange(mIsNetworkConnected);
                }
            }
        }
    }
}
