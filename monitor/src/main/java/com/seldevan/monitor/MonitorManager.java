/*
 * Holds monitoring state that all monitor subclasses share through static fields: an on/off
 * switch, the upload URL, a log tag and the MonitorConfig built by init. init must run before any
 * report can be assembled, because getConfig throws until config is set. init also initializes
 * CrashHandler with the context and turns monitoring on. The static getters return the subclass
 * instances, and each subclass implements onException to upload a prepared MonitorParams.
 */
package com.seldevan.monitor;

import android.content.Context;

import com.seldevan.monitor.manager.CrashMonitor;
import com.seldevan.monitor.manager.ExceptionMonitor;
import com.seldevan.monitor.manager.HttpMonitor;
import com.seldevan.monitor.manager.PerformanceMonitor;
import com.seldevan.monitor.params.MonitorParams;

public abstract class MonitorManager {
	private static MonitorConfig config;
	public static String TAG = "monitor";
	/**
	 * Starts true, so the switch is already on before init runs. Because the field is static,
	 * stopMonitor silences every subclass at once.
	 */
	private static boolean enable = true;//默认打开开关

	public static void startMonitor() {
		enable = true;
	}

	public static void stopMonitor() {
		enable = false;
	}

	public static boolean isEnable() {
		return enable;
	}

	private static String url = "";

	public static void setUrl(String url) {
		MonitorManager.url = url;
	}

	public static String getUrl() {
		return url;
	}
	/**
	 * 监控设置
	 */
	public static void init(Context context, String url,
			String tag, String app,
			String ip, 
			String uid, 
			String msg,
			String app_version, 
			String sdk_version,
			String device) {
		config = new MonitorConfig();
		config.app = app;
		config.ip = ip;
		config.uid = uid;
		config.msg = msg;
		config.app_version = app_version;
		config.sdk_version = sdk_version;
		config.device = device;
		setUrl(url); 
		setTag(tag); 
		CrashHandler.getInstance().init(context);//初始化异常采集
		startMonitor();//打开开关
	}

	public static void setTag(String tag) {
		TAG = tag;
	}

	/**
	 * Subclasses call this once for each field they copy. The throw before init is caught and
	 * logged inside their onException methods.
	 */
	public static MonitorConfig getConfig() throws Exception {
		if (config == null) {
			throw new Exception("监控服务还未初始化");
		}
		return config;
	}

	public interface IMonitorListener {
		public void onBeginUpload();

		public void onUploadSuccess();

		public void onUploadFail(Exception e);
	}

	public static HttpMonitor getHttpMonitorManager() {
		return HttpMonitor.getInstance();
	}

	public static ExceptionMonitor getExceptionManager() {
		return ExceptionMonitor.getInstance();
	}

	public static CrashMonitor getCrashMonitorManager() {
		return CrashMonitor.getInstance();
	}

	public static PerformanceMonitor getPerformanceMonitorrManager() {
		return PerformanceMonitor.getInstance();
	}

	public abstract void onException(MonitorParams params,
			IMonitorListener lisener);
}
