/*
 * Supplies post tasks for listing and deleting shipping addresses and for setting the default one.
 * Each static method forwards a caller-built JSON string to NetApi.getPostNetTask with the URL for
 * URLs.API_USER_LOGIN. All three parse the reply into AddressListBean, so delete and set-default
 * replies are read with the same shape as the list.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

/**
 * Description: 地址管理Presenter
 */
public class AddressManagerPresenter {

    /**
     * The constructor is empty and every method is static, so no instance is needed.
     */
    public AddressManagerPresenter() {}

    /**
     * 用户收货地址列表
     * @param params 参数
     * @return
     */
    public static NetTask getAddressListNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url,params,
                "zalnovex.mobile.global.member.address.getlist", AddressListBean.class);
    }

    /**
     * 删除用户收货地址
     * @param params 参数
     * @return
     */
    public static NetTask getDeleteAddressNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url,params,
                "zalnovex.mobile.global.member.address.del", AddressListBean.class);
    }

    /**
     * 设置默认地址
     * @param params  参数
     * @return
     */
    public static NetTask getSetDefaultAddressNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url,params,
                "zalnovex.mobile.global.member.address.setDefault", AddressListBean.class);
    }

}
