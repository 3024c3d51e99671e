/*
 * Runs the two SMS steps off the main thread. getCode and checkCode wrap a service call in Call
 * and hand it to run. run executes the call on a new thread and posts the outcome back to the main
 * looper for the one registered listener. A single shared instance holds that listener, so
 * whichever screen set it last receives every result. Nothing is delivered while the listener is
 * null.
 */
package com.seldevan.mall.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.login.AccountService;

/** Sends an SMS code to a phone (register.login.mobile.sms.send) and checks a typed code (verify.mobile.sms). */
public class Checkvefcode {
    public interface CheckVecodeListener {
        void getCodeSucceed(Message msg);

        void getCodeFail(Message msg);

        void checkSucceed(Message msg);

        void checkFail(Message msg);
    }

    private static Checkvefcode instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CheckVecodeListener listener;

    /**
     * The Context is not used; every caller gets the same instance.
     */
    public static synchronized Checkvefcode getInstance(Context c) {
        if (instance == null) instance = new Checkvefcode();
        return instance;
    }

    public void setmCheckListener(CheckVecodeListener l) { listener = l; }

    /** Sends the code; type names the flow (e.g. "update_mobile_complaint"). */
    public void getCode(final String mobile, final String type) {
        run(true, new Call() {
            public Response call() throws Exception { return new AccountService().getSMS(mobile, type); }
        });
    }

    public void checkCode(final String code, final String mobile, final String type) {
        run(false, new Call() {
            public Response call() { return new UserService().CheckCode(code, mobile, type); }
        });
    }

    private interface Call {
        Response call() throws Exception;
    }

    /** msg.obj: the response's obj on success, else its error text. */
    private void run(final boolean send, final Call call) {
        // Each call gets its own thread, so overlapping requests run in parallel and their results
        // arrive in the order they finish.
        new Thread(new Runnable() {
            public void run() {
                Response r;
                try {
                    r = call.call();
                } catch (Exception e) {
                    // Any exception becomes a null response, which is reported below as a failure
                    // with a fixed network-error text.
                    r = null;
                }
                final Response result = r;
                main.post(new Runnable() {
                    public void run() {
                        // The listener is read when the result arrives on the main thread, not
                        // when the call started.
                        CheckVecodeListener l = listener;
                        if (l == null) return;
                        Message m = Message.obtain();
                        boolean ok = result != null && result.isSuccess;
                        // Success passes the response's obj, which may itself be null; a failure
                        // always passes a String.
                        m.obj = ok ? result.obj : result == null ? "网络异常，请稍后再试" : result.errorMessage;
                        // send selects the getCode pair of listener methods; otherwise the
                        // checkCode pair is used.
                        if (send) {
                            if (ok) l.getCodeSucceed(m);
                            else l.getCodeFail(m);
                        } else if (ok) {
                            l.checkSucceed(m);
                        } else {
                            l.checkFail(m);
                        }
                    }
                });
            }
        }, "sms-code").start();
    }
}
