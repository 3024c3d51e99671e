/*
 * Gson envelope whose only field reads the response's "data" object.
 */
package com.seldevan.mall.manager.bean.nearmarket;

import com.google.gson.annotations.SerializedName;

public class NearMarketData {
	@SerializedName(value = "data")
	public mNearMarketData data;
}
