/*
 * Builds the paged task for peach change detail records, mapping the reply to PeachDetailBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.PeachDetailBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class MyPeachDetailPresenter {

    public static NetTask getMyPeachDetailNetTask(int page, int pageSize){
        // Paging keys here are pageIndex and pageSize, not the pageNumber and size used by the
        // comment presenters. Page 3 with size 15 gives {"pageIndex":3,"pageSize":15}.
        JsonObject js = new JsonObject();
        js.addProperty("pageIndex", page);
        js.addProperty("pageSize", pageSize);
        String params = js.toString();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return  NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.peach.chang.detail", PeachDetailBean.class);
    }
}
