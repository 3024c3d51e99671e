/*
 * Holds a list of address items and prints them as text.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址信息
 */
public class AddressInfo implements Serializable {

	public List<AddressItem> data;

	/**
	 * 打印地址信息
	 */
	@Override
	public String toString() {
		// Null data prints "no address", an empty list prints "", and one item with address X and
		// collName Y prints ",address=X,Y".
		if (data == null)
			return "no address";

		String value = "";
		for (AddressItem addr : data) {
			value += (",address=" + addr.address + "," + addr.collName);
		}

		return value;
	}

}
