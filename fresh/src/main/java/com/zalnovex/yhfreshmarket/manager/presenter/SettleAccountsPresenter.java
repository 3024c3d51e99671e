/*
 * Builds the checkout requests: choosing a delivery address, fetching the checkout data and
 * submitting the order. The address and order methods assemble their JSON bodies here and tag each
 * with source "android", while the checkout fetch posts a string the caller built; the first two
 * replies are parsed as SettleAccountsBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.manager.bean.product.AddOrderBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class SettleAccountsPresenter {

    public static NetTask getSelectAddressNetTask(String id, String buyType) {
        JsonObject js = new JsonObject();
        js.addProperty("addrId", id);
        js.addProperty("buyType", buyType);
        js.addProperty("source", "android");
        String params = js.toString();
        String url = URLs.getURL("");
        return NetApi.getPostNetTask(url, params,
                "zalnovex.mobile.global.trade.address.select", SettleAccountsBean.class);
    }

    public static NetTask getDataNetTask(String data) {
        String url = URLs.getURL("");
        return NetApi.getPostNetTask(url, data,
                "zalnovex.mobile.global.trade.checkout.get", SettleAccountsBean.class);
    }

    /**
     * The id argument is sent as buyType, and supplier is sent as saler.
     */
    public static NetTask getAddOrderNetTask(String id, int taxType, String taxTitle, String taxContent, String supplier) {
        JsonObject js = new JsonObject();
        js.addProperty("buyType", id);
        js.addProperty("source", "android");
       js.addProperty("saler",supplier);
        // A taxType of 0 leaves the invoice block out entirely; any other value, e.g. 1 with a
        // title and content, adds a nested globalTaxVo object carrying all three.
        if(taxType !=0 ) {

            JsonObject j = new JsonObject();
            j.addProperty("taxType", taxType);
            j.addProperty("taxTitle", taxTitle);
            j.addProperty("taxContent", taxContent);
            js.add("globalTaxVo", j);

        }
        String url = URLs.getURL("");
        return NetApi.getPostNetTask(url, js.toString(),
                "zalnovex.mobile.global.trade.order.add", AddOrderBean.class);
    }
}
