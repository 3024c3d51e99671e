/*
 * Builds the search autocomplete request; the caller supplies the serialized query string, which
 * is posted unchanged and answered as a SearchAutoCompleteBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.SearchAutoCompleteBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class SearchPresenter {

    /**
     * 搜索联想词
     * */
    public static NetTask getAutoCompleteNetTask(String data) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, data,
                "zalnovex.mobile.global.searchs.autoComplete",
                SearchAutoCompleteBean.class);

    }
}
