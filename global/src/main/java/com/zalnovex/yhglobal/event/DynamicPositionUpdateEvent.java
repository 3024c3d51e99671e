/*
 * Plain holder whose public position defaults to 0; the constructor always overwrites it.
 */
package com.zalnovex.yhglobal.event;

/**
 * *动态栏目：重新刷新位置的id
 */
public class DynamicPositionUpdateEvent {
    public int position = 0;

    public DynamicPositionUpdateEvent(int p) {
        this.position = p;
    }
}
