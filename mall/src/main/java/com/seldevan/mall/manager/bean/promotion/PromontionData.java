/*
 * Holds one page of a promotion list reply: the total count, the page number and page size, and
 * the promotions on that page.
 */
package com.seldevan.mall.manager.bean.promotion;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class PromontionData extends BaseResult {
	
	public int total;
	public int page;
	public int pagesize;
	public ArrayList<Promontion> data;
	
	public class Promontion {

		public int id;
		public String name;
		public String image;
		public String beginTime;
		public String endTime;
	}
}
