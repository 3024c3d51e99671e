/*
 * Holds one property value's id and name as public strings.
 */
package com.seldevan.mall.manager.bean.product;

public class GoodsPropValuesItem {
	public String propsValueId;
	public String name;
}
