/*
 * Receives the chosen radius as a metre string, such as "1000".
 */
package com.seldevan.mall.view;

/** A search distance (metres, as text) was picked. */
public interface DistanceListener {
	void onDistanceChanged(String distance);
}
