/*
 * User profile fields sent by setParams under their field names; fields left null are omitted
 * while filtering is on.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class UserInfoParam extends BaseParam {	
	public String memberName;  //用户真实姓名
	public String idNo; //证件ID号
	public String qqNo;  //QQ号码
	public String birthday; //生日
	public String sex; //性别
	public String mobile; //手机号码
}
