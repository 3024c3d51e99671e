/*
 * Maps one dynamic-list entry read with Gson; readState is an int, and both identifiers are
 * strings.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicListBean implements Serializable{

    /**
     * messageId : 8323593
     * memberId : 45
     * readState : 0
     * goodsImgKey : /PIC/00CT/5258265CE4DF4F6A9BB671F5CA6E58D4/6.jpg
     * msgdisTime : 2017-04-10 14:46:54
     */

    @SerializedName("messageId")
    public String messageId;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("readState")
    public int readState;
    @SerializedName("goodsImgKey")
    public String goodsImgKey;
    @SerializedName("msgdisTime")
    public String msgdisTime;
}
