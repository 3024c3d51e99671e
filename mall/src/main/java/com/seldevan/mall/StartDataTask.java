/*
 * Runs one of LoadActivity's start requests on a background thread and delivers the result on the
 * UI thread. Type 8 loads the children through LoadService; any other type loads the start config
 * keyed by the device id.
 */
package com.seldevan.mall;

import android.os.AsyncTask;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.LoadService;
import com.seldevan.mall.utils.TelephonyUtils;

/** LoadActivity's start requests off the UI thread: 3 = start config, 8 = area data (region tree). */
public class StartDataTask extends AsyncTask<Void, Void, Response> {
	private final LoadActivity activity;
	private final int type;

	public StartDataTask(LoadActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected Response doInBackground(Void... args) {
		try {
			if (type == 8) {
				return new LoadService().loadNewChildren();
			}
			return new LoadService().loadStart(TelephonyUtils.getDeviceId(activity));
		} catch (Exception e) {
			CrashReporter.getInstance().reportException(e, null);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Response response) {
		if (activity.isFinishing()) {
			return;
		}
		// Types other than 8 pass even a null response to handleStartData. Type 8 is checked here
		// and reported as task 10002 success or failure.
		if (type != 8) {
			activity.handleStartData(response);
		} else if (response != null && response.isSuccess && response.obj != null) {
			activity.onSuccess(10002, response);
		} else {
			activity.onFail(10002);
		}
	}
}
