package com.seldevan.mall.manager.bean;

import java.io.Serializable;

public class AddressItem implements Serializable {

	public String memberId; // 用户ID
	public String addrId; // 地址ID
	public String name; // 收货人
	public boolean defAddr; // 是否默认
	public String area; // 地区代码
	public String addr; // 详细地址
	public String areaInfo; // 地区代码
	public String tel; // 固定电话
	public String mobile; // 移动电话
	public String zip; // 邮编
	public String collUid; // 自提点ID
	public String collName; // 自提点名称
	public String contactPhone; // 自提点电话
	public String day; // 第几天可收货
	public String time; // 什么时间可收货
	public String firstname; // 收件人名
	public String lastname; // 收件人姓
	public String address; // 全部收货地址
	public String areaName;// 地区名称
	public String selfId;// 自提点ID
	public String selfName;// 自提点名称
	public String selfAddr; // 地址，自提点
	public String selfContactPhone;// 自提点电话
	public String selfAreaPath; // 自提点区域路径
	public String selfHeadName; // 自提点地址负责人
	public boolean selected;// 判断当前条目选中项
	public boolean selectSelf; // 是否默认点中自提
	public boolean needEdit; // 是否需要编辑

	/**
	 * Moves the self-pickup fields into the coll fields that the rest of the item uses.
	 */
	public void copyData() {
		// Overwrites the coll values even when the self values are null.
		this.collUid = this.selfId; // 自提点赋点值
		this.collName = this.selfName;
		this.contactPhone = this.selfContactPhone;
	}
}
