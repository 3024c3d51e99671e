/*
 * Checked exception with the fixed IO_ERROR_MSG text from Exceptions.
 */
package com.seldevan.mall.manager.exception;

/**
 * @ClassName: VIOException
 */
public class VIOException extends BaseException {
  public VIOException() {
    super(Exceptions.IO_ERROR_MSG);
  }
}
