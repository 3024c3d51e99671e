/*
 * Keeps ProductDetailActivity's banner state in step with its gallery. Each selection writes the
 * position back to the activity, then checks the matching indicator dot.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

/** The shown product image: remembered for the auto-scroll and marked in the indicator. */
public class GalleryItemSelectListener implements AdapterView.OnItemSelectedListener {
	private final ProductDetailActivity activity;

	public GalleryItemSelectListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// ResponseHandler advances the auto-scroll from this stored position.
		activity.bannerPosition = position;
		if (activity.promoRadioGroup != null && activity.imageCount > 0) {
			// The position is taken modulo imageCount, so with 3 images position 7 checks dot 1.
			// The imageCount > 0 test above avoids a division by zero.
			View dot = activity.promoRadioGroup.getChildAt(position % activity.imageCount);
			if (dot instanceof RadioButton) {
				((RadioButton) dot).setChecked(true);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
