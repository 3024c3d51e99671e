/*
 * Holds the reply to an after-sales save: code arrives as text even when it is numeric (sample
 * 1001), data is a long and time is an int.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.zalnovex.yhglobal.bean.biz.PageEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 售后接口保存服务器返回的数据
 */

public class AfterSalesSaveBean extends PageEntity implements Serializable {

    /**
     * code : 1001
     * data : 141665
     * msg : 退货申请操作成功
     * time : 1460424931
     */

    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public long data;
    @SerializedName("msg")
    public String msg;
    /**
     * The sample 1460424931 fits below int's limit of 2147483647.
     */
    @SerializedName("time")
    public int time;
}
