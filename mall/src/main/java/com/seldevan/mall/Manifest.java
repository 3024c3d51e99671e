/*
 * Declares the app's custom permission name used for receiving push messages.
 */
package com.seldevan.mall;

public final class Manifest {
	public static final class permission {
		// 这个权限用于进行消息推送的权限
		public static final String JPUSH_MESSAGE = "com.seldevan.mall.permission.JPUSH_MESSAGE";
	}
}
