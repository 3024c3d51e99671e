/*
 * Pairs a product id with its own spec list, so a Product can hold one spec list for each listed
 * product id.
 */
package com.seldevan.mall.manager.bean.product;

import java.util.List;

public class ProductItem {
	int productId;
	List<Spec> specs;
	public int getProductId() {
		return productId;
	}
	public List<Spec> getSpecs() {
		return specs;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setSpecs(List<Spec> specs) {
		this.specs = specs;
	}
}
