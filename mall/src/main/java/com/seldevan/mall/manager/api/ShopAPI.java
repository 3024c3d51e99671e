/*
 * Shop requests that each pass false to setFieldFilter before setParams and then send a GET
 * through a new ParametersUtils. getTopShop and loadProductList use the base gateway and
 * collectShop uses the auth gateway. getShopInfo picks between the two by the current login state.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.param.ParametersUtils;
import com.seldevan.mall.manager.param.ShopParam;
import com.seldevan.mall.manager.user.UserInfoManager;

public class ShopAPI {

    public String getTopShop(ShopParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setFieldFilter(false);
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app");
    }

    public String getShopInfo(ShopParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setFieldFilter(false);
        parametersUtils.setParams(param);
        // Login state is read from the UserInfoManager singleton for the application instance when
        // the call is made, so the same ShopParam goes to the auth gateway once the user is logged
        // in and to the base gateway otherwise.
        if (UserInfoManager.getInstance(BaseApplication.getInstance()).isLogin())
            return parametersUtils.doGet("https://api.example/gateway/app/auth");
        return parametersUtils.doGet("https://api.example/gateway/app");
    }

    public String collectShop(ShopParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setFieldFilter(false);
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }

    public String loadProductList(ShopParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setFieldFilter(false);
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app");
    }
}
