/*
 * Holds share content: message text, link, image and an int resource id.
 */
package com.seldevan.mall.manager.bean.yue;

public class YShareMessageInfo {

	public YShareMessageData data;
	
	public class YShareMessageData{
		
		public String message;

		public String link;

		public String image;

		public int resId;
	}
}
