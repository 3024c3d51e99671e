/*
 * Wraps the member's list of shipping addresses returned by the server. Each AddressBean is one
 * address and can carry its own list of delivery areas, using the entry type from
 * AddressDiliverBean. The getter and setter expose the same data list that Gson fills through the
 * public field.
 */
package com.zalnovex.yhfreshmarket.manager.bean.addresslist;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressListBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public ArrayList<AddressBean> data;

    public ArrayList<AddressBean> getData() {
        return data;
    }

    public void setData(ArrayList<AddressBean> data) {
        this.data = data;
    }

    //收货地址
    public class AddressBean implements Serializable {

        @SerializedName("id")
        public long id;

        /**
         * The field name differs from the JSON key, so only the annotation binds "globalSelfAreas"
         * here; renaming the field is harmless, but editing the annotation string breaks the
         * mapping.
         */
        @SerializedName("globalSelfAreas")
        public ArrayList<AddressDiliverBean.OrderSelfDiliverAddress> globalSelfAreasList;

        @SerializedName("memberId")
        public int memberId;

        @SerializedName("name")
        public String name;

        @SerializedName("realName")
        public String realName;

        @SerializedName("mobile")
        public String mobile;

        /**
         * Declared as long here, while AddOrUpdateAddressBean.Data declares addrId as int, so
         * copying a value from here into that class needs a narrowing cast.
         */
        @SerializedName("addrId")
        public long addrId;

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

        @SerializedName("selfName")
        public String selfName;

        @SerializedName("idCard")
        public String idCard;

        public boolean isDefAddr() {
            return defAddr;
        }

        public void setDefAddr(boolean defAddr) {
            this.defAddr = defAddr;
        }
    }
}
