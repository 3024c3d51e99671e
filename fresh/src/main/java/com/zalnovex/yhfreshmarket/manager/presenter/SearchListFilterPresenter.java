/*
 * Builds the two search-list requests: the result query and the facet query for the filter panel.
 * Both post the caller's data string unchanged and, unlike most tasks in this package, chain
 * setNetMethod(0) on the NetTask before handing it back.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListFacetBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class SearchListFilterPresenter {
    // 搜索相关结果
    public static NetTask getMyCommentsNetTask(String data) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, data,
                "zalnovex.mobile.global.searchs.search", GoodsListBean.class).setNetMethod(0);
    }

    // 筛选框 更新
    public static NetTask getFacetDataNetTask(String data) {

        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, data,
                "zalnovex.mobile.global.searchs.getFacet",
                GoodsListFacetBean.class).setNetMethod(0);
    }
}
