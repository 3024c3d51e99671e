/*
 * Makes one post task for app share message data: the caller's JSON string is sent with the
 * share-message method name and read back as ShareMessageInfo.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.product.ShareMessageInfo;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class AppSharePresenter {

    public static NetTask getShareAPPNetTask(String params){
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url,params,"zalnovex.mobile.app.party.sharemessage.get", ShareMessageInfo.class);
    }
}
