/*
 * Creates post tasks for adding or updating a shipping address, looking up an ID card number by
 * name, and updating ID card information. None of the methods builds a body: the caller's JSON
 * string goes straight to NetApi.getPostNetTask, so the caller decides every field. Between
 * methods only the method name and the response class differ.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.GetIdCardBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

/**
 * Description: 添加或者修改地址Presenter
 */

public class AddressAddOrUpdatePresenter {

    /**
     * 添加收货地址
     * @param params
     * @return
     */
    public static NetTask getAddAddressNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url,params,
                "zalnovex.mobile.global.member.address.add", AddOrUpdateAddressBean.class);
    }

    /**
     * 修改收货地址
     * @param params
     * @return
     */
    public static NetTask getUpdateAddresssNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url,params,
                "zalnovex.mobile.global.member.address.update", AddOrUpdateAddressBean.class);
    }

    /**
     * 根据姓名获取身份证号码
     * @param params
     * @return
     */
    public static NetTask getIdCardByNameNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        // Only this lookup parses its reply into GetIdCardBean. The other three share
        // AddOrUpdateAddressBean, so a change to that bean affects address add, address update and
        // certification update together.
        return NetApi.getPostNetTask(url,params,
                "zalnovex.mobile.global.member.address.getCertifiByName", GetIdCardBean.class);
    }

    /**
     * 更新身份证信息
     * @param params
     * @return
     */
    public static NetTask getUpdateCertificationNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url,params,
                "zalnovex.mobile.global.member.certification.update", AddOrUpdateAddressBean.class);
    }
}
