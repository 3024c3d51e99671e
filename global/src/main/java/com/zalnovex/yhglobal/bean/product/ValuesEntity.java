/*
 * Gson-mapped spec value with id, name and text, plus boxed checked and disable flags that stay
 * null when their keys are absent.
 */
package com.zalnovex.yhglobal.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValuesEntity implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("checked")
    public Boolean checked;
    @SerializedName("disable")
    public Boolean disable;
    @SerializedName("text")
    public String text;
}
