// Stand-in for the Alipay SDK: a payment answers "cancelled" (resultStatus 6001) unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The status answered when no test has set one: the user cancelled. */
    public static final String CANCELLED = "6001";
    private static volatile String sStatus = CANCELLED;

    /** Test hook: the resultStatus every payment answers with ("9000" = paid); null restores 6001. */
    public static void setAnswer(String resultStatus) {
        sStatus = resultStatus == null ? CANCELLED : resultStatus;
    }

    public PayTask(Activity activity) {
    }

    /** Blocks like a real payment would; answers "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo) {
        String status = sStatus;
        boolean paid = "9000".equals(status);
        return "resultStatus={" + status + "};memo={" + (paid ? "" : "payment not completed")
                + "};result={" + (paid ? orderInfo : "") + "}";
    }

    /**
     * showLoading is ignored here, while in the Alipay SDK it decides whether a loading dialog
     * shows during payment.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return pay(orderInfo);
    }
}
