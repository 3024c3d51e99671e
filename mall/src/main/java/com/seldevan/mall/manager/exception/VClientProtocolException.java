/*
 * Checked exception that always carries the fixed CLIENT_PROTOCOL_MSG text from Exceptions.
 */
package com.seldevan.mall.manager.exception;

/**
 *  Apache client exception
 */
public class VClientProtocolException extends BaseException {

	public VClientProtocolException() {
		super(Exceptions.CLIENT_PROTOCOL_MSG);
	}
}
