package com.seldevan.mall.common;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.WXUserInfo;
import com.seldevan.mall.manager.user.CityManager;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.http.HttpClientManager;
import com.seldevan.monitor.MonitorManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The mall's Application: image loader, monitor, city/location, session flags and app events. */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    /** Where com.seldevan.monitor uploads its reports. */
    public static final String MONITOR_URL = "http://monitor.mall.example/monitor/upload";
    /** The unread-message badge text shared by the tabs. */
    public static String sharedString;

    public int screenWidth;
    /** The located city's name, and the name the location service gave. */
    public String userName, locationCityName;
    public String province, city, pushMessage;
    public double latitude, longitude;
    public Long serverTime;
    public WXUserInfo wxUserInfo;
    private int lottery, integral, unionPay;
    private boolean monitorStarted;
    private final List<Object[]> listeners = new ArrayList<Object[]>();
    private DisplayImageOptions defaultOptions, thumbOptions, imageOptions;

    public static BaseApplication getInstance() { return instance; }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppConfig.init(this);
        initImageLoader();
        initMonitor();
        // The beacon SDK: its server (through the one URL resolver) and the beacon UUID the shake campaigns use.
        com.caldenex.beacon.ProximityManager.sharedInstance().setup(this, new com.caldenex.beacon.ProximityManagerConfig(
                HttpClientManager.resolve("https://beacon.mall.example/"), "mall", "mall-secret",
                "FDA50693-A4E2-4FB1-AFCF-C6EB07647825"));
        // Ranging of that UUID's beacons (what a shake sends); with Bluetooth off start() throws once it is set up, and
        // scanning finds beacons when Bluetooth is switched on.
        try {
            com.caldenex.beacon.ProximityManager.sharedInstance().start();
        } catch (com.caldenex.beacon.BluetoothDisabledException | com.caldenex.beacon.BluetoothNotSupportException e) {
            MyLog.info(getClass(), "beacons: " + e.getMessage());
        }
        String lat = PreferencesUtils.getString(this, "_latitude"), lng = PreferencesUtils.getString(this, "_longitude");
        if (Utils.isNumber(lat) && Utils.isNumber(lng)) {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
        }
    }

    private void initImageLoader() {
        if (ImageLoader.getInstance().isInited()) return;
        ImageLoaderConfiguration conf = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(getDefaultOptions()).threadPoolSize(3).build();
        ImageLoader.getInstance().init(conf);
    }

    private DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) defaultOptions = options(R.drawable.ic_load_error);
        return defaultOptions;
    }

    public DisplayImageOptions getThumbOptions() {
        if (thumbOptions == null) thumbOptions = options(R.drawable.ic_load_error);
        return thumbOptions;
    }

    public DisplayImageOptions getImageOptions() {
        if (imageOptions == null) imageOptions = options(R.drawable.ic_load_error);
        return imageOptions;
    }

    /** Starts the monitor once: crash, exception and failed-request uploads to its server (through the one URL
     * resolver); its crash handler reports an uncaught exception, then hands it to the default handler. */
    public synchronized void initMonitor() {
        if (monitorStarted) return;
        monitorStarted = true;
        MonitorManager.init(this, HttpClientManager.resolve(MONITOR_URL), "mall", "mall", "", "", "", AppConfig.versionName,
                String.valueOf(Build.VERSION.SDK_INT), Build.MANUFACTURER + "_" + Build.MODEL);
    }

    /** Takes {province, city, ...} as the current city (every request's areaId comes from it). */
    public void initCityData(Citys[] citys) {
        if (citys == null || citys.length == 0) return;
        CityManager m = CityManager.getInstance();
        m.setProvinceCitys(citys[0]);
        m.setCitys(citys.length > 1 ? citys[1] : citys[0]);
        if (m.provinceCitys.children == null) {
            m.provinceCitys.children = new ArrayList<Citys>();
            m.provinceCitys.children.add(m.mCitys);
        }
        MyLog.info(getClass(), "city " + m.getShowText());
    }

    public Citys getCity2() { return CityManager.getInstance().getCity(); }

    /** The server's time: now plus the offset ObtinServerTimeService stored. */
    public long getTimeStamp() {
        String off = PreferencesUtils.getString(this, "TIME_STEMP");
        return System.currentTimeMillis() + (Utils.isNumber(off) ? Long.parseLong(off.trim()) : 0);
    }

    public String getVersionName() { return AppConfig.versionName; }

    public void setLottery(int v) { lottery = v; }

    public void setIntegral(int v) { integral = v; }

    public void setUnionPay(int v) { unionPay = v; }

    public boolean isLottery() { return lottery == 1; }

    public boolean isIntegral() { return integral == 1; }

    public boolean isUnionPay() { return unionPay == 1; }

    /** The union (UU pay) account entry is open when the start config switched it on. */
    public boolean hasSpecialRights() { return isUnionPay(); }

    /** Registers a listener (AppEventListener or OnAppEventListener) for an event. */
    public void dispatchEvent(int event, Object listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (Object[] l : listeners) if ((Integer) l[0] == event && ((WeakReference<?>) l[1]).get() == listener) return;
            listeners.add(new Object[] {event, new WeakReference<Object>(listener)});
        }
    }

    /** Drops a listener's registrations: its screen goes while the session goes on. */
    public void removeListener(Object listener) {
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) if (((WeakReference<?>) listeners.get(i)[1]).get() == listener) listeners.remove(i);
        }
    }

    /** Fires an event to its listeners, on the main thread. */
    public void dispatchIntent(final int event, final Object data) {
        final List<Object> targets = new ArrayList<Object>();
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                Object l = ((WeakReference<?>) listeners.get(i)[1]).get();
                if (l == null) listeners.remove(i);
                else if ((Integer) listeners.get(i)[0] == event) targets.add(0, l);
            }
        }
        Runnable r = new Runnable() {
            public void run() {
                for (Object l : targets) {
                    if (l instanceof AppEventListener) ((AppEventListener) l).onEvent(event, data);
                    if (l instanceof OnAppEventListener) ((OnAppEventListener) l).onAppEvent(event, data);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    /** Ends the app session (the main screen closed): listeners and session values are dropped; the login stays saved. */
    public void logout() {
        synchronized (listeners) { listeners.clear(); }
        sharedString = null;
        wxUserInfo = null;
        pushMessage = null;
    }

    @Override
    public android.content.ComponentName startService(Intent service) {
        try {
            return super.startService(service);
        } catch (RuntimeException e) {
            CrashReporter.getInstance().report(e, "startService");
            return null;
        }
    }
}
