/*
 * Fetches home page data by applying a HomePageParam to a new ParametersUtils and sending a GET to
 * the base gateway, then returns the response string.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.manager.param.HomePageParam;
import com.seldevan.mall.manager.param.ParametersUtils;

public class HomePageAPI {

    public String getHomePageData(HomePageParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app");
    }
}
