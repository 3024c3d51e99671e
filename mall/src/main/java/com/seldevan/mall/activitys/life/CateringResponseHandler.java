package com.seldevan.mall.activitys.life;

/** CateringActivity's pages of restaurants. */
public class CateringResponseHandler extends StoreListHandler {
	public CateringResponseHandler(CateringActivity activity) {
		super(activity, () -> activity.items, total -> activity.totalCount = total, activity::showCaterings);
	}
}
