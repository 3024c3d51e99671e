/*
 * Reports failed or suspicious HTTP calls as "http" MonitorParams uploaded through NetworkService.
 * The String overload checks the shared switch, copies the config fields, fills in placeholder
 * text for blank inputs, assigns a tid and delegates to the MonitorParams overload. Errors are
 * logged under TAG and never rethrown.
 */
package com.seldevan.monitor.manager;

import android.util.Log;

import com.seldevan.monitor.MonitorManager;
import com.seldevan.monitor.params.MonitorParams;
import com.seldevan.monitor.params.MonitorParamsData;
import com.seldevan.monitor.service.NetworkService;

import java.util.Random;

public class HttpMonitor extends MonitorManager {

	private static HttpMonitor httpInstance;
	private IMonitorListener listener;// 监听器

	private HttpMonitor() {
	}

	public static HttpMonitor getInstance() {
		if (httpInstance == null) {
			httpInstance = new HttpMonitor();
		}
		return httpInstance;
	}

	public void onException(String apiMethod, String apiData,
			IMonitorListener lisener) {
		try {
			if (isEnable()) {
				// 组装数据
				MonitorParams params = new MonitorParams();
				params.app = getConfig().app;
				params.msg = getConfig().msg;
				params.uid = getConfig().uid;
				params.ip = getConfig().ip;
				params.date = System.currentTimeMillis();

				params.data = new MonitorParamsData();
				params.data.app_version = getConfig().app_version;
				params.data.device = getConfig().device;
				params.data.sdk_version = getConfig().sdk_version;
				params.data.type = "http";

				Log.e("http_monitor", "apiMethod:" + apiMethod);
				// Whitespace-only or null input counts as missing: "  " is stored as the
				// placeholder text, not as the method.
				if (apiMethod != null && apiMethod.trim().length() > 0) {
					params.apiMethod = apiMethod;
				} else {
					params.apiMethod = "请求URL为空";
				}

				if (apiData != null && apiData.trim().length() > 0) {
					params.data.data = apiData;
				} else {
					params.data.data = "服务返回NUll";
				}

				// Adds a random long to the current milliseconds. Java long addition wraps on
				// overflow without error, so tid can be negative.
				params.tid = new Random().nextLong() + System.currentTimeMillis();
				this.onException(params, lisener);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}
	}

	@Override
	public void onException(MonitorParams params, IMonitorListener lisener) {
		listener = lisener;
		try {
			new NetworkService().upLoadException(params, listener);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
}
