// Stand-in for the AMap location SDK: error state of a location answer (code 0 means no error).
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private final int mCode;

    public AMapLocException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
