/*
 * Response holder for cancelling a praise. Its boolean payload comes from the JSON key "data".
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelPraiseBean extends ResponseBean implements Serializable {

	@SerializedName("data")
    public boolean data;
}
