/*
 * Wraps a list of order numbers, each kept as a string, under data.
 */
package com.seldevan.mall.manager.bean;

import java.util.ArrayList;

public class OrderNumberInfo {
	public ArrayList<String> data;
}
