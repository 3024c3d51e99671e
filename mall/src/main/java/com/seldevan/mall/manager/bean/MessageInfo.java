/*
 * Holds a counted list of messages, each extending the advert result type with a date, title,
 * content and numeric status and type.
 */
package com.seldevan.mall.manager.bean;

import com.seldevan.mall.manager.bean.product.AdvertResult;

import java.util.List;

public class MessageInfo {
	public int total;
	public List<MessageItem> data;
	public class  MessageItem extends AdvertResult{
		public String date;
		public String content;
		public String title;
		public int status;
		public int type;
	}
}
