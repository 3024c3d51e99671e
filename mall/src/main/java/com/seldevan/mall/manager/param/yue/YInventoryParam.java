/*
 * Carries an inventory query with category, paging, area, min and max bounds, ids and spec. Those
 * fields are private and reached through accessors, while type, orderid and inviteNo are public
 * and have no accessors.
 */
package com.seldevan.mall.manager.param.yue;

import com.seldevan.mall.manager.param.base.BaseParam;

public class YInventoryParam extends BaseParam{

	private String categoryId;	 
	private String page;	 	 
	private String pageSize;	 
	private String areaId;
	/**
	 * Kept as text, so nothing here checks that min is a number or that it does not exceed max.
	 */
	private String min;
	private String max;
	/**
	 * Distinct from the public orderid further down, and the accessors reach only this field, so
	 * one can be set while the other stays null.
	 */
	private String orderId;
	private String ids;	
	private String spec;
	public String type;
	public String orderid;
	public String inviteNo;
	
	
	public String getAreaId() {
		return areaId;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getIds() {
		return ids;
	}
	public String getMax() {
		return max;
	}
	public String getMin() {
		return min;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPage() {
		return page;
	}
	public String getPageSize() {
		return pageSize;
	}
	public String getSpec() {
		return spec;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public void setMax(String max) {
		this.max = max;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public void setSpec(String spec) {
		this.spec = spec;
	}
	/**
	 * Lists only categoryId, page, pageSize, areaId, min and max, so ids, spec, both order id
	 * fields, type and inviteNo never appear in the output.
	 */
	@Override
	public String toString() {
		return "YInventoryParam [categoryId=" + categoryId + ", page="
				+ page + ", pageSize=" + pageSize + ", areaId="
				+ areaId + ", min=" + min + ", max=" + max + "]";
	}
}
