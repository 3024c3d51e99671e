/*
 * Each constant holds the text shown in the waiting dialog. DefaultDialogUI falls back to LOADING
 * when it is given null.
 */
package com.dalnezo.net.tool;

/** What the waiting dialog says while a gateway request runs. */
public enum Tips {
    LOADING("加载中..."), SEARCHING("查询中..."), RFDING("退款中...");

    public final String text;

    Tips(String text) {
        this.text = text;
    }
}
