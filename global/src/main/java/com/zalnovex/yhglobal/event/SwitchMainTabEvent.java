/*
 * Holds one public int position, set by the constructor and left mutable.
 */
package com.zalnovex.yhglobal.event;

public class SwitchMainTabEvent {

    public int position;

    public SwitchMainTabEvent(int p) {
        position = p;
    }
}
