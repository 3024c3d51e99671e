/*
 * Receives the picked region as an array of strings.
 */
package com.seldevan.mall.view;

/** A region was picked: {province, city code, district}. */
public interface RegionResultListener {
	void onRegionResult(String[] values);
}
