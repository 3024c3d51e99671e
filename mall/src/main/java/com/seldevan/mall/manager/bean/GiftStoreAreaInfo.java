/*
 * Wraps a list of Citys entries under one data field.
 */
package com.seldevan.mall.manager.bean;

import java.util.ArrayList;

public class GiftStoreAreaInfo {
	
	public ArrayList<Citys> data;

}
