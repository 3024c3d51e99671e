/*
 * Holds one page of life-service orders with numeric paging values and the display fields of each
 * order.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class LifeServiceOrderListResult {
	public int total;
	public int page;
	public int pagesize;
	public List<LifeServiceOrderItem> data;
	/**
	 * Each order row pairs a numeric status with its text in statusDesc, and holds the flags
	 * isGoPay and isCancel beside the goods and price fields.
	 */
	public class LifeServiceOrderItem{
		 public  boolean isGoPay;
		 public String id;
		 public String orderNo;
		 public String orderTotalAmount;
		 public String goodsName;
		 public String goodsPrice;
		 public int goodsQuantity;
		 public String storeName;
		 public int status;
		 public String statusDesc;
		 public String createTime;
		 public int refunding = 0;
		 public String image;
		 public String price;
		 public boolean isCancel;
	}
}
