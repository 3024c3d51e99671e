/*
 * Carries a receiving address for a group-buy activity, with name, area, area text, mobile number
 * and a self field. The fields are public and also have accessors, so both ways of access reach
 * the same values.
 */
package com.seldevan.mall.manager.param.tg;

import com.seldevan.mall.manager.param.base.BaseParam;

public class TuangouAddressParam extends BaseParam {
	
	/**
	 * An int, so an unset activity id reads as 0 rather than null.
	 */
	public int actId;
	public String name;
	public String area;
	public String areaInfo;
	public String mobile;
	/**
	 * Held as free text, and nothing here limits which values it may take.
	 */
	public String self;
	
	public int getActId() {
		return actId;
	}


	public String getArea() {
		return area;
	}


	public String getAreaInfo() {
		return areaInfo;
	}


	public String getMobile() {
		return mobile;
	}


	public String getName() {
		return name;
	}
	


	public String getSelf() {
		return self;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}


	public void setArea(String area) {
		this.area = area;
	}


	public void setAreaInfo(String areaInfo) {
		this.areaInfo = areaInfo;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setSelf(String self) {
		this.self = self;
	}



}
