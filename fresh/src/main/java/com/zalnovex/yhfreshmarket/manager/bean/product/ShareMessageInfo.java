/*
 * Carries share content: a ShareMessageData with image, title, message and link strings plus an
 * int resId, all held in data.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

public class ShareMessageInfo extends ResponseBean {
	public static class ShareMessageData{
		/**图片url*/
		public String image;
		/**标题*/
		public String title;
		/**内容*/
		public String message;
		/**跳转URL*/
		public String link;
		/**
		 * resId is the only int here, so it reads 0 when never set, while the strings stay null.
		 */
		public int resId;
	}
	public ShareMessageData data;
}
