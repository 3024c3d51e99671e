package com.zalnovex.yhglobal.common.basebean;

/**
 * Carries no data; subscribers react to the type alone.
 */
public class ExitEvent {
    //只是一个标识作用
    //退出bus
}
