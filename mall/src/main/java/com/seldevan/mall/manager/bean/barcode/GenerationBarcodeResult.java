/*
 * Extends BaseResult with one data object holding a barcode string and its validTime string.
 */
package com.seldevan.mall.manager.bean.barcode;

import com.seldevan.mall.manager.bean.BaseResult;

public class GenerationBarcodeResult extends BaseResult {
	public BarcodeData data;

	public class BarcodeData {
		public String barcode;
		public String validTime;
	}
}
