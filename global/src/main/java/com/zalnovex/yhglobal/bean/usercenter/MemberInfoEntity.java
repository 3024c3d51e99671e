/*
 * Maps a member profile read with Gson; memberId is a long and memberLvId is an int. Every other
 * field is a String, so a numeric memberPoint arrives as digits in text, and a missing one is
 * null.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

public class MemberInfoEntity {
    /**
     * memberId : 794
     * memberIdEncrypt : 5900A1A7
     * nickName : aaaaa
     * memberLevel : N
     * memberLvId : 1
     * memberPoint :
     */

    @SerializedName("headImg")
    public String headImg;
    @SerializedName("memberId")
    public long memberId;
    @SerializedName("memberIdEncrypt")
    public String memberIdEncrypt;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("memberLevel")
    public String memberLevel;
    @SerializedName("memberLevelImg")
    public String memberLevelImg;
    @SerializedName("memberLvId")
    public int memberLvId;
    @SerializedName("memberPoint")
    public String memberPoint;
    @SerializedName("mobile")
    public String mobile;
}
