/*
 * loadChildren sends a LoadParam as a GET to the base gateway through a fresh ParametersUtils and
 * returns the response text.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.manager.param.LoadParam;
import com.seldevan.mall.manager.param.ParametersUtils;

public class LoadAPI {

    public String loadChildren(LoadParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app");
    }
}
