/*
 * Holds one lazily created Volley request queue for the whole app and adds requests to it under a
 * tag, so that requests can later be cancelled together by tag.
 */
package com.seldevan.app.base.net;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.seldevan.app.base.BaseApplication;

/** The app-wide Volley request queue. */
public class NetController {
    private static final String TAG = "NetController";
    private static NetController sInstance;
    private RequestQueue mRequestQueue;

    /**
     * Synchronized so that two threads calling this for the first time at once cannot create two
     * instances.
     */
    public static synchronized NetController getInstance() {
        if (sInstance == null) sInstance = new NetController();
        return sInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        // The queue is built with the application context, so it outlives any activity that first
        // asks for it.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(BaseApplication.getInstance().getApplicationContext());
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // An empty or null tag falls back to TAG, so cancelPendingRequests(TAG) also cancels those
        // requests.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req, TAG);
    }

    public void cancelPendingRequests(Object tag) {
        // Before any request has been added there is no queue and nothing to cancel.
        if (mRequestQueue != null) mRequestQueue.cancelAll(tag);
    }
}
