/*
 * Fetches the server clock on a background thread, records how far it is from the device clock,
 * then stops itself. onStartCommand starts a worker that calls ServerTimeService.getServerTime.
 * The worker posts a success message carrying the result, or a failure message, to mHandler, which
 * runs on the thread that created the service. The handler stores the server time in
 * BaseApplication, saves the server-minus-device offset in preferences, resets
 * TimeChangeManger.isRequest and calls stopSelf.
 */
package com.seldevan.mall.manager.time;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.service.ServerTimeService;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;

public class ObtinServerTimeService extends Service {

    /**
     * These are the message codes. Only the success code has a case in the handler; the failure
     * code just reaches the shared tail after the switch.
     */
    private final int MESSAGE_GETTIME_S   = 0;
    private final int MESSAGE_GETTIME_F   = 1;
    @SuppressLint("HandlerLeak")
    Handler mHandler                      = new Handler() {
                                              public void handleMessage(android.os.Message msg) {
                                                  switch (msg.what) {
                                                      case MESSAGE_GETTIME_S:

                                                          MyLog.debug(ObtinServerTimeService.class,
                                                                  "" + msg.obj);

                                                          if (!Utils.isNull(msg.obj)) {
                                                              String time = msg.obj.toString();
                                                              // The result must be a decimal millisecond value,
                                                              // since Long.valueOf throws on any other text before
                                                              // the offset is saved.
                                                              BaseApplication.getInstance().serverTime = Long
                                                                      .valueOf(time);
                                                              // The offset is server time minus device time at
                                                              // this moment. A server value of 1000500 against a
                                                              // device clock of 1000000 stores 500, so a negative
                                                              // value means the device clock runs ahead.
                                                              long tempTime = Long.valueOf(time)
                                                                      - System.currentTimeMillis();

                                                              MyLog.error(getClass(), "tempTime:"
                                                                                      + tempTime);
                                                              PreferencesUtils.putString(
                                                                      getApplicationContext(),
                                                                      "TIME_STEMP",
                                                                      tempTime + "");

                                                          }

                                                          break;

                                                  }
                                                  // Runs for both success and failure messages, so the
                                                  // time-change receiver can request again. If
                                                  // getServerTime throws BaseException, a failure
                                                  // message is sent so this step still runs.
                                                  TimeChangeManger.isRequest = true;
                                                  stopSelf();
                                              };
                                          };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The network call runs off the main thread. Each start creates a new thread; starts that
        // come through TimeChangeManger are held to one at a time by its isRequest flag.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ServerTimeService service = new ServerTimeService();
                    String result = service.getServerTime();

                    Message message = null;
                    // An empty result counts as a failure, so the handler still clears the request
                    // flag and stops the service.
                    if (!Utils.isEmpty(result)) {
                        message = mHandler.obtainMessage(MESSAGE_GETTIME_S, result);
                    } else {
                        message = mHandler.obtainMessage(MESSAGE_GETTIME_F);
                    }

                    message.sendToTarget();
                } catch (BaseException e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e, null);
                    mHandler.obtainMessage(MESSAGE_GETTIME_F).sendToTarget();
                }
            }
        }).start();

        // Returns Service's default start mode. The service ends itself through stopSelf once the
        // handler has run.
        return super.onStartCommand(intent, flags, startId);
    }

}
