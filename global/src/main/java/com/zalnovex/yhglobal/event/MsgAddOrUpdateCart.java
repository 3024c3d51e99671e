/*
 * Field-less marker object; its type alone carries the meaning, with no data.
 */
package com.zalnovex.yhglobal.event;

/**
 * 通知重新获取购物车
 */
public class MsgAddOrUpdateCart {
    public MsgAddOrUpdateCart() {
    }
}
