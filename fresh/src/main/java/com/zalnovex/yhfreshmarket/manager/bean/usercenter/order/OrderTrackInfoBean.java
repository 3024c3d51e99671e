/*
 * Gson model of an order's tracking reply: an order id plus a list of TrackInfo entries. Each
 * entry has info text, an operateTime long, a type string and a waybill id.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter.order;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderTrackInfoBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public OrderTrackData data;

    public class OrderTrackData {
        @SerializedName("orderId")
        public long orderId;

        @SerializedName("tracks")
        public ArrayList<TrackInfo> tracks;
    }

    public class TrackInfo {
        @SerializedName("info")
        public String info;

        /**
         * A raw long; no time unit or conversion is applied here.
         */
        @SerializedName("operateTime")
        public long operateTime;

        @SerializedName("type")
        public String type;

        @SerializedName("waybillId")
        public String waybillId;

    }
}
