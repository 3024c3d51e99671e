/*
 * Holds one order's detail record in data; every value is a public field that is set and read
 * directly, with no base class or accessors.
 */
package com.seldevan.mall.manager.bean.middle.integral;

public class IntegralOrderDetailInfo {
	public IntegralOrderDetailData data;
	public class IntegralOrderDetailData{
		public String accepter;
		public String address;
		public String code;
		public String couriercode;
		public String createtime;
		public int distributtype;
		/**
		 * gaobi and integral are doubles, while singalGaobi, singalIntegral, transportgaobi and
		 * trasportfee are strings, so any arithmetic across them needs parsing first.
		 */
		public double gaobi;
		public String id;
		public String image;
		public double integral;
		public String merchant;
		public String name;
		public String num;
		public int pay;
		public String singalGaobi;
		public String singalIntegral;
		/**
		 * status is an int code and statusDescription is text; nothing here maps one to the other.
		 */
		public int status;
		public String statusDescription;
		public String telphone;
		public String thirdKey;
		public String transportgaobi;
		public String trasportfee;
	}
}
