package com.seldevan.monitor.manager;

import com.seldevan.monitor.MonitorManager;
import com.seldevan.monitor.params.MonitorParams;
import com.seldevan.monitor.params.MonitorParamsData;
import com.seldevan.monitor.service.NetworkService;

public class PerformanceMonitor extends MonitorManager {
	private IMonitorListener listener;
	private long beginTime = 0;
	private long endTime = 0;
	private long tagTime = 0;
	private Level level = Level.NORMAL;

	/**
	 * Gives a new instance each time, so begin and stop must be called on the same object.
	 */
	public static PerformanceMonitor getInstance() {
		return new PerformanceMonitor();
	}

	private PerformanceMonitor() {
	}

	public void setLevel(Level l) {
		this.level = l;
	}

	/**
	 * Stores the threshold in milliseconds, raised for higher levels: 1000 becomes 1500 for
	 * VERY_HIGHT and 1200 for HIGHT, and NORMAL stays as given.
	 */
	public void begin(long tagTime) {
		this.tagTime = tagTime;
		switch (level) {
		case VERY_HIGHT:
			this.tagTime = (long) (this.tagTime * 1.5);
			break;
		case HIGHT:
			this.tagTime = (long) (this.tagTime * 1.2);
			break;
		default:
			break;
		}
		beginTime = System.currentTimeMillis();
	}

	/**
	 * Only reports when begin ran with a positive threshold and the elapsed time is strictly
	 * greater than it; the report carries the elapsed milliseconds as apiRunTime, and nothing is
	 * sent before init.
	 */
	public void stop() {
		if (beginTime > 0 && tagTime > 0) {
			endTime = System.currentTimeMillis();
			if ((endTime - beginTime) > tagTime) {
				try {
					// 组装数据
					MonitorParams params = new MonitorParams();
					params.app = getConfig().app;
					params.msg = getConfig().msg;
					params.uid = getConfig().uid;
					params.ip = getConfig().ip;
					params.date = endTime;
					params.apiRunTime = String.valueOf(endTime - beginTime);

					params.data = new MonitorParamsData();
					params.data.app_version = getConfig().app_version;
					params.data.device = getConfig().device;
					params.data.sdk_version = getConfig().sdk_version;
					params.data.type = MonitorParamsData.TYPE_PERFORMANCE;
					// Sent with whatever listener was stored last, which is null until onException
					// was called.
					onException(params, listener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public enum Level {
		VERY_HIGHT, HIGHT, NORMAL
	}

	@Override
	public void onException(MonitorParams params, IMonitorListener lisener) {
		listener = lisener;
		try {
			new NetworkService().upLoadException(params, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
