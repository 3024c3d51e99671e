/*
 * Runs the 60-second captcha countdown. RunTimer starts a java.util.Timer that decrements time on
 * its own thread and messages a Handler created on the constructing thread. That Handler shows the
 * remaining seconds in the first view and hides the second, then swaps them back and cancels the
 * timer once time reaches 0.
 */
package com.zalnovex.yhglobal.ui.usercenter.account.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {


    /**
     * @param btnSure 倒计时显示
     * @param btnText 获取验证码按钮
     */
    public TimerUtils(TextView btnSure, TextView btnText) {
        this.btnSure = btnSure;
        this.btnText = btnText;
    }

    /**
     * Seconds left: the first tick, 100 ms after RunTimer, lowers it to 59, so the display runs
     * from 59S down to 1S, and the tick that reaches 0 restores the captcha button.
     */
    private int time = 60;
    private Timer timer;

    private TextView btnSure;

    private TextView btnText;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (time > 0) {
                        btnSure.setEnabled(false);
                        btnSure.setText(time + "S");
                        btnText.setVisibility(View.GONE);
                        btnSure.setVisibility(View.VISIBLE);
                    } else {
                        timer.cancel();
                        btnText.setVisibility(View.VISIBLE);
                        btnSure.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    public void RunTimer() {
        // Resets to 60 and starts a new Timer; an earlier one is cancelled first, so only one
        // task runs on the counter.
        stop();
        time = 60;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                time--;
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // The first tick comes after 100 ms and then one follows every 1000 ms until the handler
        // cancels the timer at 0.
        timer.schedule(task, 100, 1000);
    }

    public void stop() {
        if (timer != null)
            timer.cancel();
    }

}
