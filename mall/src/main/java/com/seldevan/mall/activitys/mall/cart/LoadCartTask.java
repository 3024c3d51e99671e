/*
 * Keeps no state and adds no checks; execute only calls loadCart on the fragment.
 */
package com.seldevan.mall.activitys.mall.cart;

/** Loads the cart through the fragment's request path (worker thread, then CartHandler). */
public class LoadCartTask {
	private final BagFragment fragment;

	public LoadCartTask(BagFragment fragment) {
		this.fragment = fragment;
	}

	public void execute() {
		fragment.loadCart();
	}
}
