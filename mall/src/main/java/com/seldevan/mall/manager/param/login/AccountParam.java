/*
 * Account request fields added to BaseParam, reached only as public fields with no accessors.
 */
package com.seldevan.mall.manager.param.login;

import com.seldevan.mall.manager.param.base.BaseParam;

/**
 * Desc requestparam 账户
 */
public class AccountParam extends BaseParam {

    public String sessionId;
    public String captcha;
    public String type;
    public String mobile;




}
