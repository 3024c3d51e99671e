/*
 * Makes one post task for goods categories, sending the caller's JSON string and reading the reply
 * as CategoryBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

/**
 * Description: 分类Presenter
 */

public class CategoryPresenter {

    public static NetTask getCategoryTask(String param) {
        // The URL is built from an empty string, not from URLs.API_USER_LOGIN as in the other
        // presenters.
        return NetApi.getPostNetTask(URLs.getURL(""),
                param,"zalnovex.mobile.global.goods.categories.get",CategoryBean.class);
    }
}
