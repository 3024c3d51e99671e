/*
 * Checked exception with the fixed SOCKET_MSG text from Exceptions.
 */
package com.seldevan.mall.manager.exception;

public class VSocketException extends BaseException {
  public VSocketException() {
    super(Exceptions.SOCKET_MSG);
  }
}
