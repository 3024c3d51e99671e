/*
 * Uses Gson annotations to map the code and data keys to a code string and a list of
 * ZxingProductBean$Data entries.
 */
package com.seldevan.mall.manager.bean.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZxingProductBean {

    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public List<ZxingProductBean$Data> data;
}
