/*
 * Three GET requests, each applying a BaseParam to a new ParametersUtils and returning the
 * response string. getShakeCount goes to the base gateway, while getShakeResult and getShakeTimes
 * go to the auth gateway.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.manager.param.ParametersUtils;
import com.seldevan.mall.manager.param.base.BaseParam;

public class ShakeAPI {

    public String getShakeCount(BaseParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app");
    }


    /**
     * Only this method and getShakeTimes use the auth gateway.
     */
    public String getShakeResult(BaseParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }

    public String getShakeTimes(BaseParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }
}
