package com.seldevan.mall.manager.bean;

import java.io.Serializable;

public class Response implements Serializable{

	/**
	 * Strings start empty and flags start false, so a fresh Response reads as unsuccessful.
	 */
	public String errorMessage = "";
	
	public String errorData = "";
	
	public boolean isSuccess = false;
	
	public boolean isTokenMiss = false;

	public boolean isUpInfo = false;

	public Object obj;

	/** The server's message and raw result, for the screens that read them. */
	public String message;

	public Object result;

}
