package com.seldevan.mall.activitys.life;

/** CateringActivity's restaurants. */
public class CateringAdapter extends StoreRowsAdapter {
	public CateringAdapter(CateringActivity activity) {
		super(() -> activity.items);
	}
}
