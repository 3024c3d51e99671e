/*
 * Extends BaseResult with a data object that wraps a list of records, each with creation time,
 * status and total amount as strings.
 */
package com.seldevan.mall.manager.bean.barcode;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class BarcodeCheckResult extends BaseResult {
	public BarcodeCheckData data;

	public class BarcodeCheckData {
		public ArrayList<BarcodeResult> result;
	}

	/**
	 * Declared beside BarcodeCheckData rather than inside it; the result list holds these.
	 */
	public class BarcodeResult {
		public String createTime;
		public String status;
		public String totalAmount;
	}
}
