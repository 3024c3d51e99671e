/*
 * Callback pair that receives the task on success or on error.
 */
package com.zalnovex.yhglobal.weex.http;

public interface WXRequestListener {
    void onSuccess(WXHttpTask task);

    void onError(WXHttpTask task);
}
