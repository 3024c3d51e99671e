package com.seldevan.mall.manager.bean;

/**
 * One step of a shipment trace; every field is a raw string.
 */
public class LogisticsStepItem {
	
	public String acceptTime;//操作时间
	public String acceptAddress;//操作地址
	public String remark;//中文备注信息
	public String status;//英文备注信息
	public String signTime;//签收此时
}
