/*
 * Starts an Alipay payment off the caller's thread: payS spawns a new thread that runs PayTask.pay
 * on the order string, then posts the raw result to the Handler given at construction.
 */
package com.dalnezo.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dalnezo.utils.LogUtil;

public class AlipayDao {

    private Activity activity;

    private Handler handler;

    public AlipayDao(Activity activity, Handler handler){

        this.activity = activity;

        this.handler = handler;

    }

    public void payS(final String payinfo) {

        Runnable payRunnable = new Runnable() {
            @Override


            public void run() {
                PayTask alipay = new PayTask(activity);
                LogUtil.e("支付宝支付参数:" +payinfo);

                // 调用支付接口，获取支付结果
                String result = alipay.pay(payinfo, true);
                LogUtil.e("支付宝支付结果:" +result);

                Message msg = new Message();
                // The receiving Handler can recognise this reply by what == 1, and obj holds the
                // SDK's result string unparsed; payS itself returns before this message arrives.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
}
