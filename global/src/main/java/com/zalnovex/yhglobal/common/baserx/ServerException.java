/*
 * Checked exception that carries only a message string.
 */
package com.zalnovex.yhglobal.common.baserx;

public class ServerException extends Exception {

    public ServerException(String msg) {
        super(msg);
    }

}
