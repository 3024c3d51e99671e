/*
 * Wraps a nested data object that holds one productId string, with getters and setters at both
 * levels.
 */
package com.seldevan.mall.manager.bean;

public class ZxingBean {
	public ZxingData data;

	/**
	 * Returns null until setData or a direct assignment supplies a value.
	 */
	public ZxingData getData() {
		return data;
	}

	public void setData(ZxingData data) {
		this.data = data;
	}

	public class ZxingData {
		public String productId;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}
	}
}
