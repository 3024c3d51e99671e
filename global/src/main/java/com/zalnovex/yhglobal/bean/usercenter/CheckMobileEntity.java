/*
 * Maps the member data returned by a mobile check.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

public class CheckMobileEntity {

    /**
     * An Object field takes whatever JSON type arrives: Gson gives a String for text, a Double for
     * a number, a map for an object and null for null. Check the type before casting.
     */
    @SerializedName("headImg")
    public Object headImg;
    @SerializedName("memberId")
    public int memberId;
    @SerializedName("memberIdEncrypt")
    public Object memberIdEncrypt;
    @SerializedName("nickName")
    public Object nickName;
    @SerializedName("memberLevel")
    public Object memberLevel;
    @SerializedName("memberLevelImg")
    public Object memberLevelImg;
    @SerializedName("memberLvId")
    public Object memberLvId;
    @SerializedName("memberPoint")
    public Object memberPoint;
    @SerializedName("mobile")
    public String mobile;
}
