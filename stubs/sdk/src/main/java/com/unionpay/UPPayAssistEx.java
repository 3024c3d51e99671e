// Stand-in for the UnionPay SDK: a payment answers "cancel" through onActivityResult unless a test sets another answer.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    /** Request code the answer comes back with. */
    public static final int REQUEST_CODE = 10;
    private static volatile String sAnswer = "cancel";

    /** Test hook: the pay_result every payment answers with ("success", "fail", "cancel"); null restores "cancel". */
    public static void setAnswer(String payResult) {
        sAnswer = payResult == null ? "cancel" : payResult;
    }

    /** Returns 0 (the payment component started); the answer arrives on the main thread. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        // The UnionPay SDK starts its payment activity for the order; here no activity starts,
        // orderInfo and the other arguments are ignored, and the answer is posted straight to the
        // caller.
        String answer = sAnswer;
        Intent data = new Intent().putExtra("pay_result", answer);
        deliver(context, REQUEST_CODE, "success".equals(answer) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        return 0;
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
