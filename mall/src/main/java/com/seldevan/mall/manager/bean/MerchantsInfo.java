/*
 * Extends the shared result base with a list of merchant records and their total count.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class MerchantsInfo extends BaseResult{
	public List<MerchantsItem> data;
	public int total;
	
}
