/*
 * Skips loadCart once the fragment is detached, so a late refresh does not start a request.
 */
package com.seldevan.mall.activitys.mall.cart;

/** Pull-down on the cart reloads it. */
public class RefreshRunnable implements Runnable {
	private final BagFragment fragment;

	public RefreshRunnable(BagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			fragment.loadCart();
		}
	}
}
