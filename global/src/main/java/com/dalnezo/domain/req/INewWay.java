package com.dalnezo.domain.req;

/**
 *  接口分化使用，代表新社保支付方式
 */
public interface INewWay {
}
