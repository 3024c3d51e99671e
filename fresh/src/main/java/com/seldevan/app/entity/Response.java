/*
 * Base class for parsed replies: subclasses report success and an error message, and a positive
 * server time records the offset of the server clock from the device clock.
 */
package com.seldevan.app.entity;

import com.seldevan.app.base.BaseApplication;
import com.seldevan.app.utils.AppLog;

public abstract class Response {
	private long mServerTime = -1;

	public void setServerTime(long time) {

		if (time > 0) {
			mServerTime = time;
			// Example: server time 10500 with device time 10000 gives 500, which is also stored
			// app-wide in BaseApplication.sTimestamp.
			BaseApplication.sTimestamp = mTimestamp = time
					- System.currentTimeMillis();
		}
		AppLog.d("serverTime=" + time + "=mTimestamp=" + mTimestamp);

	}

	public long getServerTime() {

		return mServerTime;
	}

	private long mTimestamp = 0;

	public long getTimeStamp() {

		return mTimestamp;
	}

	public abstract boolean isSuccess();

	public abstract String getErrorMessage();

	public abstract void setErrorMessage(String errorMessage);
}
