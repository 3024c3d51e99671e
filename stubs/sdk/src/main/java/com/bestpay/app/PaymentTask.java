// Stand-in for the Bestpay SDK: a payment answers "not paid" through onActivityResult unless a test sets another code.
package com.bestpay.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class PaymentTask {
    /** Request code the answer comes back with, and the default answer code (cancelled; 0 would mean paid). */
    public static final int REQUEST_CODE = 1000;
    public static final int CANCELLED = 1;
    private static volatile int sCode = CANCELLED;
    private final Activity mActivity;

    /** Test hook: the resultCode extra every payment answers with (0 = paid). */
    public static void setAnswer(int resultCode) {
        sCode = resultCode;
    }

    public PaymentTask(Activity activity) {
        mActivity = activity;
    }

    public void pay(String orderInfo) {
        int code = sCode;
        deliver(mActivity, REQUEST_CODE, code == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putExtra("resultCode", code));
    }

    /** Hands the answer to the calling activity's onActivityResult on the main thread. */
    private static void deliver(Context context, final int requestCode, final int resultCode, final Intent data) {
        if (!(context instanceof Activity)) return;
        final Activity activity = (Activity) context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
