package com.seldevan.monitor;

public class MonitorConfig {
	public String app = "";// app名字
	public String ip = "";// 用户IP
	public String app_version = "";// APP版本  
	public String device = "";// 设备
	public String sdk_version = "";// SDK版本
	public String type = "";// 监控类型
	public String date = "";// 发生时间
	public String apiRunTime = "";// API运行时间
	public String apiMethod = "";// 请求API方法
	public String uid = "";// 用户ID
	/**
	 * Left at -1 unless a caller sets it; every string field defaults to empty instead of null.
	 */
	public long tid = -1;
	public String msg = "";// 附件消息
}
