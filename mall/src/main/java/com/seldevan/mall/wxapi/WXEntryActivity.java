package com.seldevan.mall.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调入口，处理由 WXCallbackActivity 完成
 */
public class WXEntryActivity extends WXCallbackActivity {}
