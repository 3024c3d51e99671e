/*
 * Static helpers that read device facts through Android system services: build values, display
 * size, storage sizes from StatFs, network state, telephony identifiers, app version and GPS
 * state. Other helpers show or hide the keyboard, dial a number, and register phone-state
 * listeners or broadcast receivers. No state is shared; PLATVERSION and UID are read once, when
 * the class loads. Each method takes the Context it needs, and the keyboard helpers that cast it
 * require an Activity. Listeners and receivers registered here belong to the caller, who must
 * remove them.
 */
package com.zalnovex.yhfreshmarket.utils.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.seldevan.app.utils.AppLog;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;

import java.io.File;

/**
 * 手机信息接口封装类
 */
public final class AndroidDevice {

    /**
     * 返回手机当前的版本号字符串
     */
    public static final String PLATVERSION = android.os.Build.VERSION.RELEASE;
    /**
     * 返回手机的型号
     */
    public static final String UID = android.os.Build.MODEL;

    /**
     * 返回手机当前版本的SDK版本
     */
    public static final String getSDKVer() {
        // The API level as text, read from the build constants; no context is needed.
        return android.os.Build.VERSION.SDK;
    }

    /**
     * Pixel size of the default display at call time; DisplayMetrics follows the current
     * orientation, so width and height swap when the device rotates.
     */
    public static final ScreenMetrics getMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wMgr.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new ScreenMetrics(width, height);
    }

    // ---------------------------手机存储---------------

    /**
     * 返回手机内存的总大小
     *
     * @return
     */
    public static final long getMemoryTotalSize(Context context) {
        // Measures the filesystem that holds the system root directory, not app data; the context
        // argument is never used.
        File path = Environment.getRootDirectory();
        // 获得一个磁盘状态对象
        StatFs stat = new StatFs(path.getPath());
        // blockSize is a long, so the product below is computed in long and cannot overflow int,
        // e.g. 4096-byte blocks times 262144 blocks gives 1073741824 bytes.
        long blockSize = stat.getBlockSize();// 返回的是byte
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }

    /**
     * 返回手机可用内存大小
     *
     * @param context
     * @return
     */
    public static final long getMemoryAvailable(Context context) {
        File path = Environment.getRootDirectory();
        // 获得一个磁盘状态对象
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();// 返回的是byte
        // Available blocks count only what an app may use, so this is at most the total from
        // getMemoryTotalSize.
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * 检测手机是否存在SDCrad
     *
     * @return true 有
     */
    public static boolean isSDCardAvaiable() {
        // Only MEDIA_MOUNTED counts here; a read-only mount gives false, although
        // getExternalStoragePath still returns a path for it.
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 返回External Storage (sdcard)的总磁盘空间
     *
     * @return
     */
    public static final long getSDCardTotalSize() {
        String path = getExternalStoragePath();
        // A return of 0 means either that no storage is mounted or that it has no space.
        if (path == null)
            return 0;
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 返回External Storage (sdcard)的可用磁盘空间
     *
     * @return
     */
    public static final long getSDCardAvailableSize() {
        String path = getExternalStoragePath();
        // As with the total, 0 covers both unmounted storage and storage with no free space.
        if (path == null)
            return 0;
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 得到Sdcard的路径
     *
     * @return <br>
     * String:Sdcard的路径
     */
    public static final String getExternalStoragePath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

        // Read-only mounts are accepted as well, so a path may come back for storage that cannot
        // be written.
        boolean sdCardExist2 = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED_READ_ONLY);
        if (sdCardExist || sdCardExist2) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
    }

    // ---------------------------网络info---------------

    /**
     * 获取活动网络信息
     *
     * @param context
     * @param type
     * @return NetworkInfo
     */
    public static final NetworkInfo getActiveNetStateInfo(Context context,
                                                          int type) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Despite the method's name, this returns the info for the given type, such as
        // ConnectivityManager.TYPE_WIFI, whether or not that network is active; it is null when
        // the device has no network of that type.
        return connectivity.getNetworkInfo(type);
    }

    /**
     * True when any network of any type is CONNECTED, not only the default one; a null context, a
     * missing service or a null list gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // -----------------------其它--------------------
    public static class ScreenMetrics {
        /**
         * Immutable pair of display sizes in pixels: X is the width and Y the height, as taken
         * from getMetrics.
         */
        private int mMetricsX;
        private int mMetricsY;

        public ScreenMetrics(int mx, int my) {
            mMetricsX = mx;
            mMetricsY = my;
        }

        public int getMetricsX() {
            return mMetricsX;
        }

        public int getMetricsY() {
            return mMetricsY;
        }

    }

    /**
     * 获取android系统的设备id
     *
     * @param context
     * @return
     */
    public static final String getDeviceId(Context context) {
        // The telephony id can be null, for example on devices without a phone radio; getIMEI
        // makes the same call but turns null into "".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Unlike getIMEI and getSimSerialNum, a missing subscriber id comes back as null rather than
     * "".
     */
    public static final String getIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    public static final String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String ITEM = tm.getDeviceId();
        return ITEM != null ? ITEM : "";
    }

    public static final String getSimSerialNum(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String uuid = tm.getSimSerialNumber();
        // An absent SIM serial number becomes "", so callers can concatenate the result without a
        // null check.
        return uuid != null ? uuid : "";
    }

    public static void showSoftkeyboard(final EditText etID,
                                        final Context mContext) {
        // Posting defers the work until the view's message queue runs, after the view is attached,
        // so focus and the keyboard request act on a view that is in a window.
        etID.post(new Runnable() {

            @Override
            public void run() {
                etID.requestFocus(etID.getText().length());
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput acts on the keyboard's current state: it opens the keyboard only
                // if it is hidden at that moment.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
    }

    public static void hideSoftkeyboard(Context context) {
        // The context must be an Activity, or the cast fails; when no view has focus, nothing is
        // hidden.
        View v = ((Activity) context).getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static boolean isShowSoftKeyboard(Context context) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Reads the state bits the window declares for the keyboard, not whether a keyboard is on
        // screen; only SOFT_INPUT_STATE_VISIBLE gives true, so SOFT_INPUT_STATE_ALWAYS_VISIBLE
        // gives false.
        int softInputMode = attrs.softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 监听电话状态的变化
     *
     * @param context
     * @param listener
     */
    public static final void listenCallStateChanged(Context context, PhoneStateListener listener) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Each listen call sets the whole event set for that listener, so one listener passed here
        // and then to listenLocationChanged keeps only the later events.
        telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 监听地域变化
     *
     * @param context
     * @param listener
     */
    public static final void listenLocationChanged(Context context, PhoneStateListener listener) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(listener, PhoneStateListener.LISTEN_CELL_LOCATION);
    }

    /**
     * 取消监听
     *
     * @param context
     * @param listener
     */
    public static final void unListenChanged(Context context, PhoneStateListener listener) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE stops every event for the listener, so this undoes either of the two methods
        // above.
        telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * 注册BatteryChanged广播
     *
     * @param context
     * @param br
     */
    public static final void registBatteryChanged(Context context, BroadcastReceiver br) {
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        // The battery broadcast is sticky, so registration at once delivers the last battery state
        // to the receiver; the caller must unregister it.
        context.registerReceiver(br, filter);
    }

    /**
     * 监听屏幕的变化(亮屏和黑屏)
     *
     * @param context
     * @param br
     */
    public static final void registScreenChanged(Context context, BroadcastReceiver br) {
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(br, filter);

        // The same receiver is registered under two filters; a single unregisterReceiver call on
        // it removes both.
        filter = new IntentFilter(
                Intent.ACTION_SCREEN_ON);
        context.registerReceiver(br, filter);
    }

    public static void startPhotoCall(Context mContext, String phoneNumber) {
        // A null or blank number does nothing, because isNull trims before testing.
        if (Utils.isNull(phoneNumber)) {
            return;
        }
        if (phoneNumber.contains("-")) {
            // Dashes are removed, but spaces are kept, e.g. "0731-888-8888" becomes "07318888888".
            phoneNumber = phoneNumber.replace("-", "");
        }
        Intent intent = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        mContext.startActivity(intent);
    }

    public static int getVersionCode(Context mContext) {
        // Falls back to 1 when the package lookup fails; the error is printed and logged.
        int versionCode = 1;
        try {
            // ---get the package info---
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            BBGLogUtil.error(e);
        }
        return versionCode;
    }

    public static String getVersionName(Context mContext) {
        String versionName = "";
        try {
            PackageManager manager;
            PackageInfo info = null;
            // ---get the package info---
            manager = mContext.getPackageManager();
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
            // versionName is passed through as read, so a package without one gives null here,
            // whereas SystemUtils turns that into "".
            versionName = info.versionName;
            AppLog.e("app", "=====" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
            BBGLogUtil.error(e);
        }
        return versionName;
    }

    /**
     * gps是否打开
     *
     * @param context
     * @return
     */
    public static final boolean gpsIsOPen(Context context) {
        // Only the GPS provider is checked, so network-based location being on still gives false.
        boolean isOpen;
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        isOpen = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpen;
    }
}
