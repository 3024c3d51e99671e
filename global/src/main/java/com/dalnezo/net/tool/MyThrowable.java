/*
 * A checked exception that carries the gateway's code as a public final field beside the standard
 * message.
 */
package com.dalnezo.net.tool;

/** A failed gateway request: the gateway's rspCode (or "-1" for no answer) and message. */
public class MyThrowable extends Exception {
    public final String code;

    public MyThrowable(String code, String message) {
        super(message);
        this.code = code;
    }
}
