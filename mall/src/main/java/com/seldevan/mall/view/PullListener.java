/*
 * Receives the picked category's id and name as strings.
 */
package com.seldevan.mall.view;

/** A category picked in a CategoryPopup ("全部" = none). */
public interface PullListener {
	void onResult(String id, String name);
}
