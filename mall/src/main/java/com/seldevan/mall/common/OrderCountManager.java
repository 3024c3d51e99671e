/*
 * Process-wide cache of the order counts, fed by UserService.getOrderCount. addListener registers
 * a listener and fetches if the counts are marked stale. refreshCount runs the call on a
 * background thread, then stores the result and tells the listeners on the main thread.
 * needRefresh is true initially and cleared only by a successful fetch; setNeedRefresh(true)
 * re-arms it. loading prevents overlapping fetches.
 */
package com.seldevan.mall.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldevan.mall.manager.bean.OrderCountInfo;
import com.seldevan.mall.manager.bean.OrderCountInfo.OrderCountData;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.UserService;

import java.util.ArrayList;
import java.util.List;

/** Keeps the member's order counts (to pay, to ship, to receive) (mall.order.count.global) and tells the listeners when it has been fetched again. */
public class OrderCountManager {
    private static OrderCountManager instance;
    private final List<OrderCountListener> listeners = new ArrayList<OrderCountListener>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OrderCountData data;
    private boolean needRefresh = true, loading;

    /**
     * Context is unused here; the first caller creates the shared instance.
     */
    public static synchronized OrderCountManager getInstance(Context c) {
        if (instance == null) instance = new OrderCountManager();
        return instance;
    }

    public void addListener(OrderCountListener l) {
        // Repeat registrations are skipped, but the stale check still runs each time.
        if (l != null && !listeners.contains(l)) listeners.add(l);
        refreshCount(false);
    }

    public void removeListener(OrderCountListener l) { listeners.remove(l); }

    public OrderCountData getOrderCount() { return data; }

    public void setNeedRefresh(boolean need) { needRefresh = need; }

    /** Fetches the counts again (always when force, else only when marked stale). */
    public void refreshCount(boolean force) {
        // A forced refresh is dropped too while loading is set; the running fetch's answer is what
        // listeners receive.
        if (loading || !(force || needRefresh)) return;
        loading = true;
        new Thread(new Runnable() {
            public void run() {
                Response r;
                try {
                    r = new UserService().getOrderCount();
                } catch (Exception e) {
                    r = null;
                }
                final Response result = r;
                main.post(new Runnable() {
                    public void run() {
                        loading = false;
                        // An unsuccessful result leaves data unchanged and needRefresh set, so the
                        // next non-forced call fetches again; listeners hear nothing.
                        if (result == null || !result.isSuccess || !(result.obj instanceof OrderCountInfo)) return;
                        data = ((OrderCountInfo) result.obj).data;
                        needRefresh = false;
                        // The loop runs over a copy, so listeners may unregister during the
                        // callback.
                        for (OrderCountListener l : new ArrayList<OrderCountListener>(listeners)) l.onCountChanged(data);
                    }
                });
            }
        }, "Order-count").start();
    }
}
