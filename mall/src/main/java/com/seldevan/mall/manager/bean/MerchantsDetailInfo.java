/*
 * Wraps a single merchant record, the same type used in merchant lists, under data.
 */
package com.seldevan.mall.manager.bean;

public class MerchantsDetailInfo {
	public MerchantsItem data;
}
