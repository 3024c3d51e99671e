/*
 * Holds two booleans read with Gson; if either key is missing, that field reads as false.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicSwitchBean implements Serializable{

    /**
     * isSubScribe : false
     * isSuccess : true
     */

    @SerializedName("isSubScribe")
    public boolean isSubScribe;
    @SerializedName("isSuccess")
    public boolean isSuccess;
}
