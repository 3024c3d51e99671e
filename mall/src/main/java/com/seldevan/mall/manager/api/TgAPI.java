/*
 * Copies the ShopParam into a ParametersUtils request and returns doGet's raw response string for
 * the caller to parse.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.manager.param.ParametersUtils;
import com.seldevan.mall.manager.param.ShopParam;

/** A shop's goods classes (mall.shop.class.search), with empty fields kept. */
public class TgAPI {
    public String getCateList(ShopParam param) {
        ParametersUtils p = new ParametersUtils();
        p.setFieldFilter(false);
        p.setParams(param);
        return p.doGet("https://api.example/gateway/app");
    }
}
