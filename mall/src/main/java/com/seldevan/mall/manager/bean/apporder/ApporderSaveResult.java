/*
 * Extends BaseResult with a nested data object carrying only an order number string.
 */
package com.seldevan.mall.manager.bean.apporder;

import com.seldevan.mall.manager.bean.BaseResult;

public class ApporderSaveResult extends BaseResult {
	public ApporderSaveData data;

	public class ApporderSaveData {
		public String orderNo;
	}
}
