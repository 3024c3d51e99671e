/*
 * Gson mapping for a response envelope: a code, a message, a success flag, and an error object
 * read from the "_error" key.
 */
package com.seldevan.mall.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseBase implements Serializable{
	@SerializedName("code")
	public String code;

	@SerializedName("message")
	public String message;
	
	/**
	 * Stays null when the JSON has no "_error" key.
	 */
	@SerializedName("_error")
	public ResponseError error;


	/**
	 * Stays false when the JSON has no "success" key.
	 */
	@SerializedName("success")
	public boolean success;

	public class ResponseError implements Serializable{
		@SerializedName("appcode")
		public String appcode;
		
		@SerializedName("data")
		public String data;
		
		@SerializedName("msg")
		public String msg;
	}
}
