/*
 * Base response: Gson fills code and message from the JSON keys "code" and "message".
 */
package com.seldevan.mall.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResult implements Serializable {
	/**
	 * code - 错误代码
	 * message - 返回信息
	 */
	 @SerializedName("code")
     public String code;
	 @SerializedName("message")
     public String message;
}
