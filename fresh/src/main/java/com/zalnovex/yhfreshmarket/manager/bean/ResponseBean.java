/*
 * Maps every server answer onto the base Response contract: success means code is exactly SUCCESS,
 * and msg is the error message.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import com.seldevan.app.entity.Response;

import java.io.Serializable;

/** The envelope of every answer: code "0000" is success, msg the server's message. */
public class ResponseBean extends Response implements Serializable {
    public static final String SUCCESS = "0000";
    /** The server's "login expired" code. */
    public static final String TOKEN_INVALID = "0099";
    public String code;
    public String msg;

    /**
     * A null code, or any other code including TOKEN_INVALID, counts as failure.
     */
    @Override
    public boolean isSuccess() { return SUCCESS.equals(code); }

    @Override
    public String getErrorMessage() { return msg; }

    @Override
    public void setErrorMessage(String errorMessage) { msg = errorMessage; }
}
