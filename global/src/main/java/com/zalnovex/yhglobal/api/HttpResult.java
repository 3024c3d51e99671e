/*
 * A generic envelope whose data type is fixed by each service method's declared return type.
 */
package com.zalnovex.yhglobal.api;

/** The answer envelope of every service method: code "0000" with msg "OK" means success. */
public class HttpResult<T> {
    public String code;
    public String msg;
    public T data;
}
