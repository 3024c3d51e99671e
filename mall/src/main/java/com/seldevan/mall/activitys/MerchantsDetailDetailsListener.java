/*
 * Opens the merchant's details page, reading the activity's details through a lambda.
 */
package com.seldevan.mall.activitys;

import com.seldevan.mall.activitys.life.DetailsClickListener;

/** "About": the merchant's details (HTML) in DetailWebViewActivity. */
public class MerchantsDetailDetailsListener extends DetailsClickListener {
	public MerchantsDetailDetailsListener(MerchantsDetailActivity activity) {
		// The lambda reads activity.details each time it is called, so a value set after
		// construction is still seen.
		super(activity, () -> activity.details);
	}
}
