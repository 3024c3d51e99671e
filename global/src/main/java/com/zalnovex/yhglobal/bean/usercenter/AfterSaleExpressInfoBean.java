/*
 * Holds the data of the return page: the order and the reverse-apply ids, the address the goods go
 * to, the sender's name and phone, and the list of tracking steps. The two ids are public fields,
 * while the address details and the tracks are reachable only through getters. The getters return
 * the stored objects directly.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import java.io.Serializable;
import java.util.List;

/** Where returned goods are sent, and the tracking of the parcel. */
public class AfterSaleExpressInfoBean implements Serializable {
    public long orderId;
    public long reverseApplyId;
    private String address;
    private String sendName;
    private String phone;
    /**
     * Null when the answer carried no tracks; the getter returns this list itself.
     */
    private List<GlobalTracksBean> globalTracks;

    public String getAddress() {
        return address;
    }

    public String getSendName() {
        return sendName;
    }

    public String getPhone() {
        return phone;
    }

    public List<GlobalTracksBean> getGlobalTracks() {
        return globalTracks;
    }

    /** One tracking step. */
    public static class GlobalTracksBean implements Serializable {
        private String info;
        private long operateTime;

        public String getInfo() {
            return info;
        }

        public long getOperateTime() {
            return operateTime;
        }
    }
}
