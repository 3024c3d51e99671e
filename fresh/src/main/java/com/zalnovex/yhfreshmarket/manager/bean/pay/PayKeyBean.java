/*
 * A reply whose data is a single string, read straight into this field.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类的介绍：支付宝获取私钥
 */
public class PayKeyBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public String data;
}
