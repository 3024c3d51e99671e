/*
 * Gson model of a reply that carries a member id and a countsForShareOrder count for that member.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotCommentCountBean extends ResponseBean implements Serializable {

    private static final long serialVersionUID = -7503702143486647566L;

    @SerializedName("data")
    public MyNotCommentCountData data;

    public class MyNotCommentCountData {
        /**
         * A missing key leaves this field at 0.
         */
        @SerializedName("countsForShareOrder")
        public long countsForShareOrder;

        @SerializedName("memberId")
        public long memberId;
    }

}
