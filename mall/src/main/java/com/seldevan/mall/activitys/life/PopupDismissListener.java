/*
 * Hides LifeCouponActivity's overlay view on every dismissal of the popup this listener is set on,
 * whatever closed it.
 */
package com.seldevan.mall.activitys.life;

import android.view.View;
import android.widget.PopupWindow;

/** The category drop-down closed: the dimming overlay goes. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final LifeCouponActivity activity;

	public PopupDismissListener(LifeCouponActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		activity.overlay.setVisibility(View.GONE);
	}
}
