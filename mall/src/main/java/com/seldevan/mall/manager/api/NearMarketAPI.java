/*
 * Fetches nearby market data with a GET through a new ParametersUtils. The caller's isLogin flag
 * sends the same params to the auth gateway when true and to the base gateway otherwise.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.manager.param.ParametersUtils;
import com.seldevan.mall.manager.param.base.BaseParam;

public class NearMarketAPI {
    public String getNearMarketData(boolean isLogin, BaseParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        if (isLogin) {
            return parametersUtils.doGet("https://api.example/gateway/app/auth");
        }
        return parametersUtils.doGet("https://api.example/gateway/app");

    }
}
