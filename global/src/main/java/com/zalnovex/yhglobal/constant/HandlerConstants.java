/*
 * Holds a single shared int constant so callers compare against one definition of 10001.
 */
package com.zalnovex.yhglobal.constant;

public class HandlerConstants {
    public static final int PICK_CANCEL_REASON_REQUEST = 10001;
}
