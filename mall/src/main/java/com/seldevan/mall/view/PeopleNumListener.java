/*
 * Receives a picked people range as minimum and maximum strings.
 */
package com.seldevan.mall.view;

/** A people range picked in a YPeopleNumView. */
public interface PeopleNumListener {
	void onRange(String min, String max);
}
