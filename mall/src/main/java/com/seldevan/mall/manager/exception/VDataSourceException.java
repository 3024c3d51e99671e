/*
 * Carries the same NULLPOINTER_ERROR_MSG text as VNullPointerException and holds no extra state.
 */
package com.seldevan.mall.manager.exception;

/**
 * @ClassName:  VDataSourceException
 */
public class VDataSourceException extends BaseException {

	public VDataSourceException() {
		super(Exceptions.NULLPOINTER_ERROR_MSG);
	}
}
