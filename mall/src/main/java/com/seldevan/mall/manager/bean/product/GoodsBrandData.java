/*
 * Pairs a brand id with a name; toString returns only brand_name, which is null until set.
 */
package com.seldevan.mall.manager.bean.product;

public class GoodsBrandData {
	public String brand_id;
	public String brand_name;
		
	public String toString(){
		return brand_name;
	}
	
}
