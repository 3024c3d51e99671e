/*
 * Maps a code, msg and time reply whose data is a String. code arrives as text, so compare it as a
 * string such as "1001".
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

public class TagetUrlEntity {

    /**
     * code : 1001
     * msg : 忘记密码验证成功
     * time : 1484565496
     */

    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public String data;
    @SerializedName("msg")
    public String msg;
    @SerializedName("time")
    public int time;
}
