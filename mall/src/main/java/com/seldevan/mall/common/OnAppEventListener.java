/*
 * Second callback form that BaseApplication.dispatchIntent calls on the main thread.
 */
package com.seldevan.mall.common;

/** Receives an app event (see AppEventListener). */
public interface OnAppEventListener {
    void onAppEvent(int event, Object data);
}
