/*
 * Gson-mapped result of preparing a payment, holding the pay token, the prepared and merchant
 * order numbers and the siebelId as public strings.
 */
package com.zalnovex.yhglobal.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayResultEntity implements Serializable {

    @SerializedName("payToken")
    public String payToken;
    @SerializedName("preparePayOrderNo")
    public String preparePayOrderNo;
    @SerializedName("merchantOrderNo")
    public String merchantOrderNo;
    @SerializedName("siebelId")
    public String siebelId;

}
