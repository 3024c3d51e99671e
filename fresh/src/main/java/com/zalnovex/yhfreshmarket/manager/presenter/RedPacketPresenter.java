/*
 * Builds two red-packet request tasks that differ only in the server method name; both post the
 * caller's params string unchanged and expect a RedPacketBean, leaving execution of the returned
 * NetTask to the caller.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.RedPacketBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class RedPacketPresenter {

    //领取新人红包
    public static NetTask getDevicePacket(String params) {
        String url = URLs.getURL("");
        return NetApi.getPostNetTask(url, params,
                "zalnovex.mobile.global.trade.share.first", RedPacketBean.class);

    }
    //拆开返现红包
    public static NetTask getPaiedPacket(String params) {
        String url = URLs.getURL("");
        return NetApi.getPostNetTask(url, params,
                "zalnovex.mobile.global.trade.share.paid", RedPacketBean.class);

    }

}
