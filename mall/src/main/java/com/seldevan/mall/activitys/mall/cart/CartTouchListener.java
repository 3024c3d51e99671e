/*
 * Hides the soft keyboard for the touched view's window on the first finger-down of each gesture;
 * it does nothing once the fragment has no activity.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Touching the cart list closes the soft keyboard; the touch goes on as usual. */
public class CartTouchListener implements View.OnTouchListener {
	private final BagFragment fragment;

	public CartTouchListener(BagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && fragment.getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) fragment.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		// Returning false leaves the event unconsumed, so taps and scrolling still reach the list.
		return false;
	}
}
