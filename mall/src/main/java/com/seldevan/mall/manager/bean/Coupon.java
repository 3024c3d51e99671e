/*
 * Serializable coupon record holding owner, code, issue data, name, description, a validity window
 * as longs, and flags for enabled, disabled, valid, selected and status. Every member after the
 * fields is a plain accessor.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;

/**
 * 优惠券信息
 */
public class Coupon implements Serializable {
	/**
	 * memcCode - 优惠券号 
	 * cpnsName - 优惠券名称 
	 * fromTime - 开始时间 
	 * toTime - 结束时间 
	 * description - 优惠券描写 
	 * objIdent - 商品ID
	 */
	public String memberId, cpnsId, memcCode, memcGenTime, memcSource, memcStatus, memcUsedTimes;
	public String cpnsName, description, objIdent;
	/**
	 * Validity bounds are longs that default to 0; nothing here checks that fromTime comes before
	 * toTime.
	 */
	public long fromTime, toTime;

	public String memcGenOrderid;
	/**
	 * All flags start false, so a new coupon reads as not enabled, not disabled and not valid.
	 */
	public boolean memcEnabled = false, disabled = false, memcIsvalid = false;

	/**
	 * The field and the isSelect() method share a name; Java allows this because fields and
	 * methods have separate namespaces.
	 */
	public boolean isSelect;// 是否选中
	/**
	 * This boolean status is separate from the string memcStatus, and each has its own accessors.
	 */
	public boolean status = false;

	public String getCpnsId() {
		return cpnsId;
	}

	public String getCpnsName() {
		return cpnsName;
	}

	public String getDescription() {
		return description;
	}

	public long getFromTime() {
		return fromTime;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMemcCode() {
		return memcCode;
	}

	public String getMemcGenOrderid() {
		return memcGenOrderid;
	}

	public String getMemcGenTime() {
		return memcGenTime;
	}

	public String getMemcSource() {
		return memcSource;
	}

	public String getMemcStatus() {
		return memcStatus;
	}

	/**
	 * Used times is kept as text, not as a number.
	 */
	public String getMemcUsedTimes() {
		return memcUsedTimes;
	}

	public String getObjIdent() {
		return objIdent;
	}

	public long getToTime() {
		return toTime;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public boolean isMemcEnabled() {
		return memcEnabled;
	}

	public boolean isMemcIsvalid() {
		return memcIsvalid;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public boolean isStatus() {
		return status;
	}

	public void setCpnsId(String cpnsId) {
		this.cpnsId = cpnsId;
	}

	public void setCpnsName(String cpnsName) {
		this.cpnsName = cpnsName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Setting disabled does not change memcEnabled or memcIsvalid; the flags are independent.
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setFromTime(long fromTime) {
		this.fromTime = fromTime;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMemcCode(String memcCode) {
		this.memcCode = memcCode;
	}

	public void setMemcEnabled(boolean memcEnabled) {
		this.memcEnabled = memcEnabled;
	}

	public void setMemcGenOrderid(String memcGenOrderid) {
		this.memcGenOrderid = memcGenOrderid;
	}

	public void setMemcGenTime(String memcGenTime) {
		this.memcGenTime = memcGenTime;
	}

	public void setMemcIsvalid(boolean memcIsvalid) {
		this.memcIsvalid = memcIsvalid;
	}

	public void setMemcSource(String memcSource) {
		this.memcSource = memcSource;
	}

	public void setMemcStatus(String memcStatus) {
		this.memcStatus = memcStatus;
	}

	public void setMemcUsedTimes(String memcUsedTimes) {
		this.memcUsedTimes = memcUsedTimes;
	}

	public void setObjIdent(String objIdent) {
		this.objIdent = objIdent;
	}

	/**
	 * Writes the isSelect field; the parameter has the same name and hides it, so this is
	 * required.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setToTime(long toTime) {
		this.toTime = toTime;
	}

}
