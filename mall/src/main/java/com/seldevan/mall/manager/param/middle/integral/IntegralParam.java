/*
 * Carries request fields for the gift and points features, covering listing and paging, gift and
 * store lookup, ordering, delivery and filtering. Every field is a public String, and only some
 * fields also have a getter and setter. Neither the setters nor the fields check their values, so
 * null, empty or non-numeric text is stored as given, and any parsing is left to the code that
 * reads them.
 */
package com.seldevan.mall.manager.param.middle.integral;

import com.seldevan.mall.manager.param.base.BaseParam;

public class IntegralParam extends BaseParam{

	public String order;
	public String tree;
	public String page;
	public String pageSize;
	public String num;
	public String areaId;
	/**
	 * Kept apart from giftId and giftid, so setting one of these never fills the others.
	 */
	public String giftIds;
	/**
	 * Kept apart from storeid below, and the getStoreid and setStoreid accessors never touch this
	 * field.
	 */
	public String storesid;
	public String giftId;
	public String id;
	public String areaScale;
	public String distributtype;
	public String status;
	/**
	 * Differs from giftId on the line above only by letter case, and getGiftid and setGiftid read
	 * and write only this lowercase field.
	 */
	public String giftid;
	public String ordertype;
	public String user;
	public String password;
	public String pay;
	public String receiver;
	public String address;
	/**
	 * Distinct from storesid, which has no accessor, so only this field is reached through
	 * getStoreid and setStoreid.
	 */
	public String storeid;
	public String merchantid;
	public String categoryid;
	public String tel;
	public String isfilterNoStore; //是否过滤全部无库存：0不过滤预约商品（默认），1过滤
	public String isfilterNoBegin; //是否时间未到不过滤，0不过滤 1过滤 2过滤全部预约商品
	public String parentid;
	
	
	/**
	 * The accessors below cover about half of the fields, and the rest, such as order, areaId and
	 * status, can only be reached as public fields.
	 */
	public String getAddress() {
		return address;
	}
	public String getCategoryid() {
		return categoryid;
	}
	public String getDistributtype() {
		return distributtype;
	}
	public String getGiftid() {
		return giftid;
	}


	public String getMerchantid() {
		return merchantid;
	}


	public String getNum() {
		return num;
	}


	/**
	 * Paging values are kept as text, so nothing here checks that a page or a page size is a
	 * positive number.
	 */
	public String getPage() {
		return page;
	}


	public String getPageSize() {
		return pageSize;
	}
	
	
	public String getReceiver() {
		return receiver;
	}
	public String getStoreid() {
		return storeid;
	}
	public String getTel() {
		return tel;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	public void setDistributtype(String distributtype) {
		this.distributtype = distributtype;
	}
	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}
	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	
}
