/*
 * Turns a caught Exception into a MonitorParams report of type "exception" and uploads it through
 * NetworkService. The Exception overload does nothing while monitoring is off and only logs when
 * the exception is null. Otherwise it copies the shared config fields, the exception text and a
 * built stack description, then passes the params to the MonitorParams overload. Failures,
 * including getConfig throwing before init, are caught and logged.
 */
package com.seldevan.monitor.manager;

import android.util.Log;

import com.seldevan.monitor.MonitorManager;
import com.seldevan.monitor.params.MonitorParams;
import com.seldevan.monitor.params.MonitorParamsData;
import com.seldevan.monitor.service.NetworkService;
import com.seldevan.monitor.utils.DateUtil;

public class CrashMonitor extends MonitorManager {
	private static CrashMonitor crashInstance;
	private IMonitorListener listener;//监听器

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static CrashMonitor getInstance() {
		if (crashInstance == null) {
			crashInstance = new CrashMonitor();
		}
		return crashInstance;
	}

	private CrashMonitor() {
	}

	public void onException(Exception e, IMonitorListener lisener) {
		try {
			if (isEnable()) {
				if (e != null) {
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
					params.data.type = "exception";
					params.data.data = e.toString();

					StringBuffer sb = new StringBuffer();
					// Each frame adds two lines: the exception's class name, then a timestamped
					// entry with that frame's class, method and line number. An empty stack trace
					// leaves location as an empty string.
					for (StackTraceElement s : e.getStackTrace()) {
						String exclass = s.getClassName();
						String method = s.getMethodName();
						sb.append(e.getClass().getName());
						sb.append("\n");
						sb.append(DateUtil.getCurrentDateTimeYmdHms() + ":" + "[类:"
								+ exclass + "]调用" + method + "时在第"
								+ s.getLineNumber() + "行代码处发生异常!");
						sb.append("\n");
					}
					params.data.location = sb.toString();
					this.onException(params, lisener);
				} else {
					Log.e(TAG, "异常日志上传失败，异常信息缺失");
				}
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}
	}

	@Override
	public void onException(MonitorParams params, IMonitorListener lisener) {
		listener = lisener;
		try {
			new NetworkService().upLoadException(params,lisener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
