/*
 * Hides the soft keyboard of AccountAppealActivity whenever its LazyScrollView reports a scroll or
 * reaches the top or the bottom; all three callbacks share onScroll.
 */
package com.seldevan.mall.activitys.account;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.seldevan.mall.view.widget.LazyScrollView;

/** Scrolling the appeal form closes the soft keyboard. */
public class ScrollListener implements LazyScrollView.OnScrollListener {
	private final AccountAppealActivity activity;

	public ScrollListener(AccountAppealActivity activity) {
		this.activity = activity;
	}

	public void onBottom() {
		onScroll();
	}

	public void onTop() {
		onScroll();
	}

	public void onScroll() {
		// With no focused view there is no window token to hide from, so nothing happens.
		if (activity.getCurrentFocus() != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
}
