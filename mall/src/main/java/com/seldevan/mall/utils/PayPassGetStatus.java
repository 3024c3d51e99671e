/*
 * Fetches the pay-password status off the main thread and delivers it on the main thread to the
 * one listener held by a process-wide instance. Callers set the listener first and then call
 * getStatus. Each call starts a new thread, and the result goes to whichever listener is set when
 * it arrives.
 */
package com.seldevan.mall.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.UserService;

/** Asks the server whether the pay password is set (userappeal.paypass.status); the answer goes to the listener. */
public class PayPassGetStatus {
    public interface GetStatusListener {
        /** msg.obj is the PayPassStatus. */
        void getSucceed(Message msg);

        /** msg.obj is the error text. */
        void getFail(Message msg);
    }

    private static PayPassGetStatus instance;
    /**
     * Holds one listener at a time: setting a new one replaces the old, and setting null means
     * answers still on the way are dropped.
     */
    private GetStatusListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized PayPassGetStatus getInstance(Context c) {
        if (instance == null) instance = new PayPassGetStatus();
        return instance;
    }

    public void setmCheckListener(GetStatusListener l) { listener = l; }

    public void getStatus() {
        new Thread(new Runnable() {
            public void run() {
                Response r;
                try {
                    r = new UserService().getAppealStatus();
                } catch (Exception e) {
                    // Any failure of the request is treated like a missing response and reported
                    // as a failure.
                    r = null;
                }
                final Response result = r;
                main.post(new Runnable() {
                    public void run() {
                        GetStatusListener l = listener;
                        if (l == null) return;
                        Message m = Message.obtain();
                        // Success needs both the success flag and a non-null obj; otherwise
                        // getFail gets the error message, or null when there was no response at
                        // all.
                        if (result != null && result.isSuccess && result.obj != null) {
                            m.obj = result.obj;
                            l.getSucceed(m);
                        } else {
                            m.obj = result == null ? null : result.errorMessage;
                            l.getFail(m);
                        }
                    }
                });
            }
        }, "paypass-status").start();
    }
}
