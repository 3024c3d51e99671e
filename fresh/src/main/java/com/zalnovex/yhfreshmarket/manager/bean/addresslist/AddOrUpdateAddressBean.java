/*
 * Holds the server's reply to saving a shipping address, whether new or edited: the inherited
 * ResponseBean part carries the shared response fields, and data carries the saved address record.
 * Gson fills each field from the JSON key named in its SerializedName annotation.
 */
package com.zalnovex.yhfreshmarket.manager.bean.addresslist;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 修改或给新增收货地址
 */
public class AddOrUpdateAddressBean extends ResponseBean implements Serializable {

    /**
     * Has no initializer, so it stays null when the reply contains no "data" object.
     */
    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {
        @SerializedName("addrId")
        public int addrId;

        @SerializedName("memberId")
        public int memberId;

        @SerializedName("name")
        public String name;

        @SerializedName("realName")
        public String realName;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("areaInfo")
        public String areaInfo;

        @SerializedName("addr")
        public String addr;

        @SerializedName("defAddr")
        public boolean defAddr;

        @SerializedName("selectSelf")
        public boolean selectSelf;

        @SerializedName("selfId")
        public String selfId;

        @SerializedName("idCard")
        public String idCard;
    }
}
