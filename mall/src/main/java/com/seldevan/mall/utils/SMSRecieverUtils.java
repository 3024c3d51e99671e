/*
 * Listens for incoming SMS through a receiver registered on the application context and passes the
 * first 4-to-6-digit number in the message to the callback. A screen sets the callback and calls
 * registerBroadCast, and must call unregisterBroadCast when done, which also drops the callback;
 * the single instance outlives screens.
 */
package com.seldevan.mall.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the verification code (4 to 6 digits) out of an incoming SMS and hands it to the screen. */
public class SMSRecieverUtils {
    public interface SMSInterfaceResult {
        void getSmsCode(String code);
    }

    public static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private static SMSRecieverUtils instance;
    private final Context context;
    private SMSInterfaceResult mResult;
    private BroadcastReceiver receiver;

    /**
     * The application context is kept so that the long-lived instance does not hold on to a
     * screen.
     */
    private SMSRecieverUtils(Context c) { context = c.getApplicationContext() != null ? c.getApplicationContext() : c; }

    public static synchronized SMSRecieverUtils getInstance(Context c) {
        if (instance == null) instance = new SMSRecieverUtils(c);
        return instance;
    }

    public void setmResult(SMSInterfaceResult r) { mResult = r; }

    /** The code in a message text, or null. */
    private static String findCode(String text) {
        if (text == null) return null;
        // The lookarounds stop a 4-to-6-digit run from being cut out of a longer number: "code
        // 123456, ref 98765432" gives "123456".
        Matcher m = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)").matcher(text);
        return m.find() ? m.group(1) : null;
    }

    public synchronized void registerBroadCast() {
        // Repeated calls register only one receiver.
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            public void onReceive(Context c, Intent intent) {
                Object[] pdus = intent.getExtras() == null ? null : (Object[]) intent.getExtras().get("pdus");
                if (pdus == null) return;
                StringBuilder text = new StringBuilder();
                // A long SMS arrives as several parts, so all the bodies are joined before the
                // code is searched for.
                for (Object p : pdus) text.append(SmsMessage.createFromPdu((byte[]) p, intent.getStringExtra("format")).getMessageBody());
                String code = findCode(text.toString());
                if (code != null && mResult != null) mResult.getSmsCode(code);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ACTION));
    }

    public synchronized void unregisterBroadCast() {
        if (receiver == null) return;
        try {
            // Unregistering a receiver that the system no longer holds is ignored.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        receiver = null;
        mResult = null;
    }
}
