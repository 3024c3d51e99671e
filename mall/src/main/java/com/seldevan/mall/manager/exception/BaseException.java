/*
 * Base for the app's checked exceptions; its string form is only the message, without the class
 * name.
 */
package com.seldevan.mall.manager.exception;

/**
 * 系统异常类定义
 */
public class BaseException extends Exception {

	public BaseException(String msg) {
		super(msg);
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
