/*
 * Checked app exception, not a java.lang.NullPointerException, that carries the fixed
 * NULLPOINTER_ERROR_MSG text.
 */
package com.seldevan.mall.manager.exception;

/**
 * @ClassName:  VNullPointerException
 */
public class VNullPointerException extends BaseException {

	public VNullPointerException() {
		super(Exceptions.NULLPOINTER_ERROR_MSG);
	}
}
