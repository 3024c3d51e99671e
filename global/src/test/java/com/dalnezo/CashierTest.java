package com.dalnezo;

import static com.zalnovex.yhglobal.GlobalTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.dalnezo.constant.PayResult;
import com.dalnezo.domain.BankParams;
import com.dalnezo.domain.ResultParams;
import com.dalnezo.inter.BBGPayInterface;
import com.dalnezo.pay_activitys.CheckStandActivity;
import com.dalnezo.pay_activitys.PayMethodItem;
import com.dalnezo.utils.ResourceUtil;
import com.zalnovex.yhglobal.GlobalTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The cashier against the backend stand-in: methods listed, Alipay answers cancelled, the caller hears "not paid"; WeChat, with no WeChat app, says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierTest {
    @Test
    public void alipayCancelledIsReportedNotPaid() throws Exception {
        Backend b = Backend.start();
        System.setProperty("shop.backend", b.url());
        GlobalTesting.begin();
        try {
            BbgPay.init(RuntimeEnvironment.getApplication());
            final ResultParams[] got = new ResultParams[1];
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            BbgPay.pay(caller, new BankParams("测试商户", 12345, "S001", "dev1", "1", "M1001", "P1001", 0, false),
                    new BBGPayInterface() {
                        @Override
                        public void payComplete(ResultParams params, String callBackUrl) {
                            got[0] = params;
                        }
                    });
            Intent next = shadowOf(caller).getNextStartedActivity();
            CheckStandActivity a = Robolectric.buildActivity(CheckStandActivity.class, next).setup().get();
            final ListView methods = (ListView) a.findViewById(ResourceUtil.getId(a, "list_method"));
            waitFor(() -> methods.getChildCount() == 3);  // the rows on screen
            assertEquals("支付宝", ((PayMethodItem) methods.getAdapter().getItem(1)).VALUE);
            GlobalTesting.tap(methods.getChildAt(1).findViewById(ResourceUtil.getId(a, "img_select")));
            GlobalTesting.tap(a.findViewById(ResourceUtil.getId(a, "bt_pay_button")));
            waitFor(() -> got[0] != null);
            assertEquals(PayResult.PAY_RESULT_CANCEL, got[0].payResult);
            assertEquals("P1001", got[0].payOrderNo);
            assertTrue(a.isFinishing());
            CheckStandActivity w = Robolectric.buildActivity(CheckStandActivity.class, next).setup().get();
            final ListView ways = (ListView) w.findViewById(ResourceUtil.getId(w, "list_method"));
            waitFor(() -> ways.getChildCount() == 3);
            GlobalTesting.tap(ways.getChildAt(0).findViewById(ResourceUtil.getId(w, "img_select")));
            GlobalTesting.tap(w.findViewById(ResourceUtil.getId(w, "bt_pay_button")));
            waitFor(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!w.isFinishing());
        } finally {
            GlobalTesting.end(b);  // the pay calls answered, the screens gone, before the stand-in stops
            System.clearProperty("shop.backend");
            b.stop();
        }
    }
}
