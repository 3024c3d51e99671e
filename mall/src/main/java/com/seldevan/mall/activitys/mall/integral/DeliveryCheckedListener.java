/*
 * Maps the checked radio id to a delivery mode and swaps the form in the address container before
 * updateDeliveryMode runs.
 */
package com.seldevan.mall.activitys.mall.integral;

import com.seldevan.mall.R;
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
		int mode = checkedId == R.id.delivery_pickup ? 1 : checkedId == R.id.delivery_express ? 2 : checkedId == R.id.delivery_other ? 3 : 0;
		// An unknown id changes nothing.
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
