/*
 * Serializable holder of four public string fields, with no behavior.
 */
package com.seldevan.mall.push;

import java.io.Serializable;

/**
 * 绑定相关的类
 *
 */
public class PushBean implements Serializable {


	public String appid;

	public String channelId;

	public String requestId;

	public String userId;

}
