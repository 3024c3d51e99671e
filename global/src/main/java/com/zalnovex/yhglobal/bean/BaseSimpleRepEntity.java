/*
 * The same envelope as HttpResult, but the data is kept untyped as Object.
 */
package com.zalnovex.yhglobal.bean;

/** An answer read whole, without unwrapping: code, msg and untyped data. */
public class BaseSimpleRepEntity {
    public String code;
    public String msg;
    public Object data;
}
