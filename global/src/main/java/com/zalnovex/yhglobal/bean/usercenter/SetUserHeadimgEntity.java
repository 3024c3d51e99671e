/*
 * Maps a reply holding a member's head image, ids and nickname. headImg and memberIdEncrypt are
 * strings and memberId is an int; nickName is absent from the sample and stays null when the reply
 * does not send it.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

public class SetUserHeadimgEntity {

    /**
     * headImg : http://localhost:8021/5E63EA199339BB65523C039EC5EB2A19.jpg__160x160
     * memberId : 409
     * memberIdEncrypt : 38215DC6
     */

    @SerializedName("headImg")
    public String headImg;
    @SerializedName("memberId")
    public int memberId;
    @SerializedName("memberIdEncrypt")
    public String memberIdEncrypt;
    @SerializedName("nickName")
    public String nickName;
}
