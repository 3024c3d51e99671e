/*
 * Field-less marker object whose type alone is the message.
 */
package com.zalnovex.yhglobal.event;

public class MsgTxtSearch {
    public MsgTxtSearch() {
    }


}
