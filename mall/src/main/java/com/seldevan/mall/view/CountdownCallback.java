/*
 * Called once a countdown runs out, so the implementer can react to its end.
 */
package com.seldevan.mall.view;

/** The countdown reached zero. */
public interface CountdownCallback {
    void onFinish();
}
