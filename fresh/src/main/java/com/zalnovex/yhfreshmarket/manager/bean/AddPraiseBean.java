/*
 * Response holder whose only payload is a boolean read from the JSON key "data".
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import com.google.gson.annotations.SerializedName;

public class AddPraiseBean extends ResponseBean {

	
	@SerializedName("data")
    public boolean data;
}
