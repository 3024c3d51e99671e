/*
 * Carries a failed request's message as a Response whose isSuccess is always false, so listeners
 * handle errors through the same callback as results.
 */
package com.seldevan.app.entity;

public class ErrorResponse extends Response {

	private String mErrorMessage;

	public ErrorResponse() {

	}

	public ErrorResponse(String error) {
		mErrorMessage = error;
	}

	@Override
	public boolean isSuccess() {
		return false;
	}

	@Override
	public String getErrorMessage() {
		return mErrorMessage;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		mErrorMessage = errorMessage;

	}

}
