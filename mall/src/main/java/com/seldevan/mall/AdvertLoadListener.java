/*
 * Records on the activity whether home may open directly, then either re-requests area data or,
 * when nothing was shown, sends message 1.
 */
package com.seldevan.mall;

import com.seldevan.mall.view.AdverLoadListener;

/** After the start advert: with nothing to show the start goes on at once, else it waits for the
 * advert pager's end (LoadActivity.onLoadFinished). Changed area data is fetched first. */
public class AdvertLoadListener implements AdverLoadListener {
	private final LoadActivity activity;

	public AdvertLoadListener(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadFinished(boolean nothingShown) {
		activity.shouldShowMain = nothingShown;
		if (activity.cityUpdated) {
			// When the city changed, message 1 is not sent here; the area request path decides
			// what follows.
			activity.requestAreaData();
		} else if (nothingShown) {
			activity.messageHandler.sendEmptyMessage(1);
		}
	}
}
