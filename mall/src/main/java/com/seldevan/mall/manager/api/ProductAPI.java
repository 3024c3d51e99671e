/*
 * getCategories applies a ProductParam to a new ParametersUtils, sends it as a GET to the base
 * gateway and returns the response string.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.manager.param.ParametersUtils;
import com.seldevan.mall.manager.param.ProductParam;

public class ProductAPI {

    public String getCategories(ProductParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app");
    }

}
