/*
 * Process-wide cache of the gift order counts. addListener registers a listener and triggers a
 * fetch when the counts are stale, and refreshCount runs the UserService call on a new thread. The
 * result is posted to the main thread, where data is stored and every listener is told.
 * needRefresh starts true and only a successful fetch clears it; setNeedRefresh(true) marks the
 * cache stale again. The loading flag allows one fetch in flight at a time.
 */
package com.seldevan.mall.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldevan.mall.manager.bean.GiftOrderCountInfo;
import com.seldevan.mall.manager.bean.GiftOrderCountInfo.GiftOrderCountData;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.UserService;

import java.util.ArrayList;
import java.util.List;

/** Keeps the member's gift order counts (gift.order.count) and tells the listeners when it has been fetched again. */
public class GiftOrderCountManager {
    private static GiftOrderCountManager instance;
    private final List<GiftOrderCountListener> listeners = new ArrayList<GiftOrderCountListener>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private GiftOrderCountData data;
    private boolean needRefresh = true, loading;

    /**
     * The Context is not used; the first call creates the single instance.
     */
    public static synchronized GiftOrderCountManager getInstance(Context c) {
        if (instance == null) instance = new GiftOrderCountManager();
        return instance;
    }

    public void addListener(GiftOrderCountListener l) {
        // Duplicates are ignored, yet the stale check below runs on every call.
        if (l != null && !listeners.contains(l)) listeners.add(l);
        refreshCount(false);
    }

    public void removeListener(GiftOrderCountListener l) { listeners.remove(l); }

    public GiftOrderCountData getCountData() { return data; }

    public void setNeedRefresh(boolean need) { needRefresh = need; }

    /** Fetches the counts again (always when force, else only when marked stale). */
    public void refreshCount(boolean force) {
        // A call made while a fetch runs is dropped even when force is true, and the caller only
        // hears the running fetch's result.
        if (loading || !(force || needRefresh)) return;
        loading = true;
        new Thread(new Runnable() {
            public void run() {
                Response r;
                try {
                    r = new UserService().getGiftOrderCount();
                } catch (Exception e) {
                    r = null;
                }
                final Response result = r;
                main.post(new Runnable() {
                    public void run() {
                        loading = false;
                        // On failure the old data and needRefresh stay as they were, so the next
                        // non-forced refresh tries again; listeners are not told.
                        if (result == null || !result.isSuccess || !(result.obj instanceof GiftOrderCountInfo)) return;
                        data = ((GiftOrderCountInfo) result.obj).data;
                        needRefresh = false;
                        // Iterating over a copy lets a listener remove itself inside
                        // onCountChanged.
                        for (GiftOrderCountListener l : new ArrayList<GiftOrderCountListener>(listeners)) l.onCountChanged(data);
                    }
                });
            }
        }, "gift-order-count").start();
    }
}
