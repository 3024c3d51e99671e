/*
 * One delivery or pickup address: contact, area and postal fields, the coll pickup fields and the
 * self fields, the chosen delivery day and time slot, and selection flags.
 */
package com.zalnovex.yhfreshmarket.manager.bean.localaddress;

import java.io.Serializable;

public class AddressItem implements Serializable{
	public String address;//地址名称
	public String collName;//自提点名称,自提使用
	
	public String collUid;//自提点id,自提使用
	public String contactPhone;//自提联系人电话,自提使用
	public String memberId;
	public String mobile;//注册手机号码
	public String tel;
	public String addrId;
	public String areaName;
	public String areaInfo;//地区
	public String addr;
	public String zip;//邮编
	public boolean defAddr;
	public String name;
	public String firstname;
	public String lastname;
	public String area;
	
	
	public String selfId;
	public String selfName;
	public String selfContactPhone;
	public String selfHeadName;
	public String selfAreaPath;
	public String selfAddr;
	public boolean selectSelf; // 选择自提还是快递
	
	public String day; // 配送时间控制，年月日
	public String time; // 配送时间控制，时间段
	public boolean selected;
	
	public boolean needEdit;
    /**
     * 将自提人信息复制为提货人信息
     */
    public void copyData(){
        collUid = selfId;
        collName = selfName;
        contactPhone = selfContactPhone;
    }
}
