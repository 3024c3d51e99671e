/*
 * Holds payment account strings as public static final constants. Callers read them by class name,
 * and the final class cannot be subclassed.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

/**
 * 
 * 类的介绍：支付宝的账号信息
 */
public final class Keys {
    public static final String DEFAULT_PARTNER = ""; // 合作身份者id

    public static final String DEFAULT_SELLER = ""; // 收款支付宝账号

    public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
    // 支付宝公钥

    public static final String PRIVATE = "";

}
