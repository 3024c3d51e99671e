/*
 * Pairs an sql string with a label; toString returns the label.
 */
package com.seldevan.mall.manager.bean.product;

public class GoodsOrderByData {

	String sql;
	String label;
	
	public String toString(){
		return label;
	}
	
}
