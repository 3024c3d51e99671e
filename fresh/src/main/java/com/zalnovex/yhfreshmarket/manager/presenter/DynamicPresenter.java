/*
 * Builds post tasks for the message center: one checks message status and the other loads a page
 * of messages from a group. Both use the URL for URLs.API_USER_LOGIN. The list task uses the
 * getURL overload that also takes the method name.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.dynamic.DynamicBean;
import com.zalnovex.yhfreshmarket.manager.bean.dynamic.DynamicMsgStatusBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * Description:我的消息的Presenter
 */

public class DynamicPresenter {

    /**
     * 获取新消息数量
     *
     * @return
     */
    public static NetTask getMsgStatusNetTask() {
        JsonObject js = new JsonObject();
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        // The status check takes no parameters, so an empty JSON object, "{}", is sent.
        return NetApi.getPostNetTask(url, js.toString(), "zalnovex.mobile.global.msg.check", DynamicMsgStatusBean.class);
    }

    /**
     * 消息数据列表
     *
     * @param msgGroup
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public static NetTask getDynamicDataNetTask(int msgGroup, int pageIndex, int pageSize) {

        JsonObject js = new JsonObject();
        js.addProperty("processType", "1");
        // Numbers are turned into strings by concatenating with "". So group 3, page 1 and size 20
        // give {"msgQuery":{"processType":"1","msgGroup":"3","pageIndex":"1","pageSize":"20"}}.
        js.addProperty("msgGroup", "" + msgGroup);
        js.addProperty("pageIndex", "" + pageIndex);
        js.addProperty("pageSize", "" + pageSize);

        JsonObject queryJson = new JsonObject();
        queryJson.add("msgQuery", js);

        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.msg.getAll");
        return NetApi.getPostNetTask(url, queryJson.toString(), "zalnovex.mobile.global.msg.getAll", DynamicBean.class);
    }

}
