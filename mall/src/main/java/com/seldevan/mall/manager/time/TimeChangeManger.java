/*
 * Listens for system time-set broadcasts and, when the clock is changed, starts
 * ObtinServerTimeService to fetch the server time again. The static isRequest flag is cleared here
 * before the service starts and set back by the service's handler. While a fetch is in flight,
 * further time changes are ignored. registerTimeChangeReceiver must be called for anything to
 * happen.
 */
package com.seldevan.mall.manager.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.utils.MyLog;

public class TimeChangeManger {

    private static TimeChangeManger timeChangeManger;
    private Context                 mContext;
    private static final String     ACTION_TIME         = "android.intent.action.TIME_SET";
    private static final String     ACTION_TIME_SERVICE = "com.seldevan.mall.ObtinServerTimeService";
    public static boolean           isRequest           = true;

    private TimeChangeManger(Context context) {
        mContext = context;
    }

    /**
     * Not synchronized. The context from the first call is kept, and later arguments are ignored.
     */
    public static TimeChangeManger getInstance(Context context) {
        if (null == timeChangeManger) {
            timeChangeManger = new TimeChangeManger(context);
        }
        return timeChangeManger;
    }

    private BroadcastReceiver mDateChangeBroadReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.debug(TimeChangeManger.class, ">>>>请求前===" + intent.getAction());
            if (intent.getAction().equals(ACTION_TIME) && isRequest) {
                MyLog.debug(TimeChangeManger.class, ">>>>请求中===" + intent.getAction());
                isRequest = false;
                // The service is started by its action string, limited to this app's package so
                // that only the app's own service matches.
                Intent serviceIntent = new Intent(ACTION_TIME_SERVICE).setPackage(context.getPackageName());
                context.startService(serviceIntent);
            }

        }
    };

    public void registerTimeChangeReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TIME);
        mContext.registerReceiver(mDateChangeBroadReciever, filter);

    }

    public void unRegisterTimeChangeReceiver() {

        // Failures, such as unregistering a receiver that was never registered, are reported and
        // swallowed.
        try {
            if (mContext != null && mDateChangeBroadReciever != null) {
                mContext.unregisterReceiver(mDateChangeBroadReciever);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().report(e, null);
        }

    }

}
