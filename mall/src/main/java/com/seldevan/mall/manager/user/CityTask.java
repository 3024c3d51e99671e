/*
 * Runs one of two city-loading requests off the main thread and hands the Response to an
 * OnCityListener on the main thread. Each callback is tagged with the request code, so one
 * listener can serve several tasks.
 */
package com.seldevan.mall.manager.user;

import android.os.AsyncTask;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.LoadService;
import com.seldevan.mall.utils.Utils;

public class CityTask extends AsyncTask {
    // 响应监听器
    public OnCityListener mlistener;
    // 请求code
    public int            REQ_ACTION;

    public CityTask(OnCityListener mlistener, int REQ_ACTION) {
        super();
        this.mlistener = mlistener;
        this.REQ_ACTION = REQ_ACTION;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Response mResponse = null;
        try {
            // Only codes 10001 and 10002 are handled; any other code leaves the response null and
            // ends in onFail.
            switch (REQ_ACTION) {
                case 10001:
                    mResponse = new LoadService().loadChildren();
                    break;
                case 10002:
                    mResponse = new LoadService().loadNewChildren();
                    break;
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, null);
            // The null return reports the failure through onFail from onPostExecute.
        }
        return mResponse;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public void onFail() {
        if (!Utils.isNull(mlistener)) {
            mlistener.onFail(REQ_ACTION);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (Utils.isNull(result) || !(result instanceof Response) || !((Response) result).isSuccess) {
            onFail();
        } else {
            onSuccess((Response) result);
        }
    }

    public void onSuccess(Response response) {
        if (!Utils.isNull(mlistener)) {
            mlistener.onSuccess(REQ_ACTION, response);
        }
    }

    public void start() {
        // An AsyncTask can be executed only once, so each request needs a new CityTask.
        execute();
    }

}
