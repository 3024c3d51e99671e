/*
 * Wraps an image URL, a session id and a next value, which starts at 0.
 */
package com.seldevan.mall.manager.bean.user;

public class VerImageInfo {
	public VerImageInfoData data;

	public class VerImageInfoData {
		public String imageUrl;
		public String sessionId;
		public int next;

		public VerImageInfoData() {
			this.next = 0;
		}
	}
}
