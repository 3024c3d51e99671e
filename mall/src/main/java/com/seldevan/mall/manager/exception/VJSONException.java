package com.seldevan.mall.manager.exception;

/**
 * @ClassName: ParseData json exception 
 */
public class VJSONException extends BaseException {

	/**
	 * Always carries the json parse error message.
	 */
	public VJSONException() {
		super(Exceptions.JSON_ERROR_MSG);
	}
	
	
}
