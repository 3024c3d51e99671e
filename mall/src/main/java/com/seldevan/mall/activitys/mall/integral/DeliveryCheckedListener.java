package com.seldevan.mall.activitys.mall.integral;

import android.widget.RadioGroup;

/** The delivery choice: pick-up in store (1) shows the store form, express (2) and the other delivery (3)
 * the address list; the totals follow. */
public class DeliveryCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final IntegralSettleAccountsActivity activity;

	public DeliveryCheckedListener(IntegralSettleAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int mode = checkedId == 2131100750 ? 1 : checkedId == 2131100748 ? 2 : checkedId == 2131100749 ? 3 : 0;
		if (mode == 0) return;
		if (mode == 1) {
			activity.showStoreView();
		} else if (activity.addressView.getParent() == null) {
			activity.addressContainer.removeAllViews();
			activity.addressContainer.addView(activity.addressView);
		}
		activity.updateDeliveryMode(mode);
	}
}
