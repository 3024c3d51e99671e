/*
 * Builds the seckill info request for the home page, posting the caller's data string unchanged
 * and expecting a SecKillProductBean in reply.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.SecKillProductBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class SecKillPresenter {

    //秒杀
    public static NetTask getSecKillNetTask(String data) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, data, "zalnovex.mobile.global.index.seckillInfo.get", SecKillProductBean.class);
    }

}
