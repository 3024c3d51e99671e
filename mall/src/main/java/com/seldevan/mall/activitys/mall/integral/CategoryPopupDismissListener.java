/*
 * Resets the category label's right drawable to the down arrow whenever the popup closes, however
 * it closes; the left, top and bottom drawables are set to null.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.widget.PopupWindow;

/** The category list closed: its arrow points down again. */
public class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {
	private final IntegralGroupActivity activity;

	public CategoryPopupDismissListener(IntegralGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if (activity.categoryLabel != null) {
			activity.categoryLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
					activity.getResources().getDrawable(com.seldevan.mall.R.drawable.arrow_down), null);
		}
	}
}
