package com.seldevan.mall.manager.bean;

import java.util.ArrayList;

/**
 * 开机启动页面
 */
public class AppStartBean extends BaseResult{

	/**
	 * Null until the response body is parsed into it.
	 */
	public AppStartData data;

	/**
	 * 开机广告页 地址
	 * startPageUrl - 开机页图片地址
	 * start_advert_version - 开机页版本
	 * areaversion - 城市行政域版本号
	 * sdk_area_version - sdk城市行政域版本号
	 * userIp - 用户所在地区IP
	 * userPort - 用户所在地区端口<p>
	 */
	public class AppStartData {

		/**
		 * startPageUrl - 开机页url
		 * start_advert_version - 开机页版本
		 * areaversion - 地区
		 */
		public String startPageUrl, start_advert_version, userIp, userPort;
		/**
		 * Version numbers are ints; sdk_area_version starts at 0 in the constructor.
		 */
		public int areaversion, sdk_area_version;
		
		public int unionpay_switch, lottery;// 开关
		public int unicom_integral;
		public ArrayList<Citys> hots;
		
		public String idcard_example; // 身份证输入界面 获取身份证正反面样例

		public AppStartData() {
			sdk_area_version = 0;
		}
		
	}
	
}
