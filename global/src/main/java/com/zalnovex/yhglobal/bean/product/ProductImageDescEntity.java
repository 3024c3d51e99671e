/*
 * Gson-mapped pair of strings read from the keys ques and info, with no logic.
 */
package com.zalnovex.yhglobal.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductImageDescEntity implements Serializable {

    @SerializedName("ques")
    public String ques;
    @SerializedName("info")
    public String info;

}
