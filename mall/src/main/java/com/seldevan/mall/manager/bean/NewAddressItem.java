/*
 * Wraps a single address record under data.
 */
package com.seldevan.mall.manager.bean;

public class NewAddressItem {

	public AddressItem data;
}
