/*
 * Holder with an optional position; the no-argument constructor leaves it at 0.
 */
package com.zalnovex.yhglobal.event;

/**
 * 登出后通知
 */
public class MsgLoginOut {

    public int position=0;

    public MsgLoginOut() {
    }

    public MsgLoginOut(int p) {
        this.position = p;
    }

}
