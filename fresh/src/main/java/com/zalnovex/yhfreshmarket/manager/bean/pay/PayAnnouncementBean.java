/*
 * Payment announcements arrive as a list of title and text pairs. The unannotated data field is
 * still matched by its name.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 支付公告信息获取
 */
public class PayAnnouncementBean extends ResponseBean {

	public ArrayList<Data> data;

	public class Data {
		// 文本
		@SerializedName(value = "info")
		public String info;

		// 标题
		@SerializedName(value = "title")
		public String title;

	}
}
