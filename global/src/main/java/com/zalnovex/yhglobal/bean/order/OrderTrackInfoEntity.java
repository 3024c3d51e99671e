/*
 * Gson holder for one order's track history: its id plus track entries, whose bean
 * OrderDetailEntity.tracks also reuses.
 */
package com.zalnovex.yhglobal.bean.order;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderTrackInfoEntity {

    @SerializedName("orderId")
    public long orderId;
    @SerializedName("tracks")
    public ArrayList<TracksBean> tracks;

    public class TracksBean {
        @SerializedName("info")
        public String info;
        @SerializedName("operateTime")
        public long operateTime;
        @SerializedName("type")
        public String type;
        /**
         * Declared Object, this accepts any JSON type; Gson yields a String, Double, list or map
         * accordingly.
         */
        @SerializedName("waybillId")
        public Object waybillId;
    }
}
