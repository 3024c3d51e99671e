/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.zalnovex.yhglobal.exception;

public class ApiException extends RuntimeException {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
