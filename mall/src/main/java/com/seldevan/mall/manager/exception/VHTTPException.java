/*
 * Always built with the HTTP_ERROR_500 message, because its only constructor takes no status
 * argument.
 */
package com.seldevan.mall.manager.exception;

/**
 * @ClassName: VHTTPException 
 */
public class VHTTPException extends BaseException {

  private int status;
  private final int ERROR_500 = 500;
  private final int ERROR_403 = 403;

  public VHTTPException() {
    super(Exceptions.HTTP_ERROR_500);
  }
}
