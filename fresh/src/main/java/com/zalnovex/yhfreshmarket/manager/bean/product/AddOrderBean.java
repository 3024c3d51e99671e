/*
 * Holds a server response whose data key is read by Gson into a list of strings; the rest of the
 * response comes from ResponseBean.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddOrderBean extends ResponseBean {
	@SerializedName("data")
	public ArrayList<String> data;
}
