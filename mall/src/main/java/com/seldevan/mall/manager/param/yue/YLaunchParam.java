/*
 * Carries a launch request with an id, an order number and a date id, each with accessors, plus
 * userName, phone and sex as public fields that have none.
 */
package com.seldevan.mall.manager.param.yue;

import com.seldevan.mall.manager.param.base.BaseParam;

public class YLaunchParam extends BaseParam{

	public String id;	 
	public String orderNo;	 
	public String dateId;
	public String userName;
	public String phone;
	public String sex;
	
	
	public String getDateId() {
		return dateId;
	}
	public String getId() {
		return id;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setDateId(String dateId) {
		this.dateId = dateId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
