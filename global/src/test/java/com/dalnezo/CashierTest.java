/*
 * Runs the pay flow end to end under Robolectric against a local Backend whose address is
 * published in the shop.backend system property. BbgPay.pay is started from a plain Activity, the
 * CheckStandActivity it asks for is built from the recorded intent, and the result reaches the
 * caller's BBGPayInterface. The second test reruns the first with SDK_INT forced to an older API
 * level.
 */
package com.dalnezo;

import static com.zalnovex.yhglobal.GlobalTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.dalnezo.constant.PayResult;
import com.dalnezo.domain.BankParams;
import com.dalnezo.domain.ResultParams;
import com.dalnezo.inter.BBGPayInterface;
import com.dalnezo.pay_activitys.CheckStandActivity;
import com.dalnezo.pay_activitys.PayMethodItem;
import com.zalnovex.yhglobal.GlobalTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** The cashier against the backend stand-in: methods listed, Alipay answers cancelled, the caller hears "not paid"; WeChat, with no WeChat app, says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierTest {
    @Test
    public void alipayCancelledIsReportedNotPaid() throws Exception {
        Backend b = Backend.start();
        // The property is set before BbgPay.init and cleared in finally, so a later test in this
        // JVM does not inherit the address.
        System.setProperty("shop.backend", b.url());
        GlobalTesting.begin();
        try {
            BbgPay.init(RuntimeEnvironment.getApplication());
            // A one-element array lets the anonymous callback hand the result back, since it can
            // only capture effectively final locals. waitFor then polls the array.
            final ResultParams[] got = new ResultParams[1];
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            BbgPay.pay(caller, new BankParams("测试商户", 12345, "S001", "dev1", "1", "M1001", "P1001", 0, false),
                    new BBGPayInterface() {
                        @Override
                        public void payComplete(ResultParams params, String callBackUrl) {
                            got[0] = params;
                        }
                    });
            // Robolectric only records the started intent, so the cashier screen is built from it
            // by hand.
            Intent next = shadowOf(caller).getNextStartedActivity();
            CheckStandActivity a = Robolectric.buildActivity(CheckStandActivity.class, next).setup().get();
            // payBy selects the method at index 1, and the assertion checks that this is the
            // expected entry before its result is awaited.
            assertEquals("支付宝", ((PayMethodItem) GlobalTesting.payBy(a, 1)).VALUE);
            waitFor(() -> got[0] != null);
            assertEquals(PayResult.PAY_RESULT_CANCEL, got[0].payResult);
            // The order number reported back is the seventh BankParams argument that was passed
            // in.
            assertEquals("P1001", got[0].payOrderNo);
            assertTrue(a.isFinishing());
            // A second screen is built from the same intent to try index 0. In this case the
            // screen must stay open after its toast.
            CheckStandActivity w = Robolectric.buildActivity(CheckStandActivity.class, next).setup().get();
            GlobalTesting.payBy(w, 0);
            waitFor(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!w.isFinishing());
        } finally {
            GlobalTesting.end(b);  // the pay calls answered, the screens gone, before the stand-in stops
            System.clearProperty("shop.backend");
            b.stop();
        }
    }

    /** Below Android 13 the pay receivers take the program's own permission: the cashier's answer still reaches the caller. */
    @Test
    public void payResultArrivesBelowAndroid13() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // S_V2 is API 32, below Android 13. SDK_INT is static, so it is put back in finally, or
        // every later test in this JVM would see API 32.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            // Calling the other test directly gives this run its own Backend, property and
            // cleanup.
            alipayCancelledIsReportedNotPaid();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
