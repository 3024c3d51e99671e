/*
 * Process-wide cache of the life-service order counts, built the same way as the other count
 * managers. addListener registers a listener and fetches when the counts are stale, and
 * refreshCount calls UserService on a fresh thread. The answer is handled on the main thread,
 * which stores data and notifies every listener. needRefresh is true at start, cleared only by
 * success and set again through setNeedRefresh(true). The loading flag keeps a second fetch from
 * starting while one is running.
 */
package com.seldevan.mall.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldevan.mall.manager.bean.LifeServiceOrderCountInfo;
import com.seldevan.mall.manager.bean.LifeServiceOrderCountInfo.LifeServiceOrderCountData;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.UserService;

import java.util.ArrayList;
import java.util.List;

/** Keeps the member's life-service order counts (local.commodity.userorder.count) and tells the listeners when it has been fetched again. */
public class LifeServiceOrderCountManager {
    private static LifeServiceOrderCountManager instance;
    private final List<LifeServiceOrderCountListener> listeners = new ArrayList<LifeServiceOrderCountListener>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LifeServiceOrderCountData data;
    private boolean needRefresh = true, loading;

    /**
     * The Context argument is ignored; the first call creates the instance that later calls share.
     */
    public static synchronized LifeServiceOrderCountManager getInstance(Context c) {
        if (instance == null) instance = new LifeServiceOrderCountManager();
        return instance;
    }

    public void addListener(LifeServiceOrderCountListener l) {
        // A listener already present is not added again, but every call still checks whether a
        // fetch is needed.
        if (l != null && !listeners.contains(l)) listeners.add(l);
        refreshCount(false);
    }

    public void removeListener(LifeServiceOrderCountListener l) { listeners.remove(l); }

    public LifeServiceOrderCountData getCountData() { return data; }

    public void setNeedRefresh(boolean need) { needRefresh = need; }

    /** Fetches the counts again (always when force, else only when marked stale). */
    public void refreshCount(boolean force) {
        // A forced call is also dropped while loading, so the caller only hears the result of the
        // fetch already in progress.
        if (loading || !(force || needRefresh)) return;
        loading = true;
        new Thread(new Runnable() {
            public void run() {
                Response r;
                try {
                    r = new UserService().getLifeServiceOrderCount();
                } catch (Exception e) {
                    r = null;
                }
                final Response result = r;
                main.post(new Runnable() {
                    public void run() {
                        loading = false;
                        // A null, failed or wrongly typed response keeps the previous data and
                        // leaves the cache stale, so a later refresh retries; no listener is
                        // called.
                        if (result == null || !result.isSuccess || !(result.obj instanceof LifeServiceOrderCountInfo)) return;
                        data = ((LifeServiceOrderCountInfo) result.obj).data;
                        needRefresh = false;
                        // A copy is iterated so a callback that removes its listener doesn't
                        // disturb the loop.
                        for (LifeServiceOrderCountListener l : new ArrayList<LifeServiceOrderCountListener>(listeners)) l.onCountChanged(data);
                    }
                });
            }
        }, "LifeServiceOrder-count").start();
    }
}
