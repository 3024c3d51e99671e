/*
 * Loads the adverts off the main thread in doInBackground. Then, on the main thread, it hands the
 * images to LoadView.showAdverts or tells its adverListener that none are shown.
 */
package com.seldevan.mall.view;

import android.os.AsyncTask;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.LoadAdverResult;
import com.seldevan.mall.manager.service.LoadService;

/** Fetches the start adverts (page.advertisement, sized to the screen) and shows them, or reports none. */
public class AdverLoadTask extends AsyncTask<Void, Void, Object> {
    private final LoadView view;

    public AdverLoadTask(LoadView view) {
        this.view = view;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            android.util.DisplayMetrics dm = view.getResources().getDisplayMetrics();
            return new LoadService().getAdvertisement(dm.widthPixels, dm.heightPixels);
        } catch (Exception e) {
            // Any failure is reported and becomes null, which onPostExecute treats as no adverts.
            CrashReporter.getInstance().report(e, "start adverts");
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // A missing imageViews or listener drops the result without telling anyone.
        if (view.imageViews == null || view.adverListener == null) return;
        LoadAdverResult r = result instanceof LoadAdverResult ? (LoadAdverResult) result : null;
        // Every level must be non-null with at least one image; a result that isn't a
        // LoadAdverResult counts as none.
        if (r != null && r.data != null && r.data.images != null && !r.data.images.isEmpty()) {
            view.showAdverts(r.data.images);
        } else {
            view.adverListener.onLoadFinished(true);
        }
    }
}
