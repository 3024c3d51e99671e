/*
 * Callback that BaseApplication.dispatchIntent calls on the main thread for each event.
 */
package com.seldevan.mall.common;

/** Receives the app events (1002 logout, 1003 refresh the purse, 1004 logged in, 1005 profile changed). */
public interface AppEventListener {
    void onEvent(int event, Object data);
}
