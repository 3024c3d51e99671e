/*
 * Models the delivery areas offered when an order is submitted, with one OrderSelfDiliverAddress
 * per area in data, each field bound by Gson to its annotated JSON key. AddressListBean reuses the
 * same entry type for the areas attached to each saved address.
 */
package com.zalnovex.yhfreshmarket.manager.bean.addresslist;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交订单中配送区域
 */
public class AddressDiliverBean extends ResponseBean {

    @SerializedName("data")
    public ArrayList<OrderSelfDiliverAddress> data;

    public class OrderSelfDiliverAddress implements Serializable {

        /**
         * A fixed UID keeps serialized entries readable across compatible class changes instead of
         * relying on one computed from the class shape.
         */
        private static final long serialVersionUID = 1424280242474007989L;
        @SerializedName("typeCode")
        public long typeCode;
        @SerializedName("headName")
        public String headName;
        @SerializedName("area")
        public String area;
        @SerializedName("collName")
        public String collName;
        @SerializedName("collUid")
        public String collUid;
        @SerializedName("regionJson")
        public String regionJson;  //区域json字符串
        @SerializedName("contactPhone")
        public String contactPhone;  //联系电话
        @SerializedName("hasData")
        public String hasData;
        @SerializedName("selected")
        public boolean selected;
    }
}
