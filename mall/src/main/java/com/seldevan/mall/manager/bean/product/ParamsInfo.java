/*
 * Holds one group of parameters as a type string plus a map from string keys to string values.
 */
package com.seldevan.mall.manager.bean.product;

import java.io.Serializable;
import java.util.HashMap;

public class ParamsInfo implements Serializable {
	HashMap<String, String> values;
	String paramsType;
	
	private static final long serialVersionUID = 1L;

	public String getParamsType() {
		return paramsType;
	}

	/**
	 * getValues hands back the stored HashMap itself, so edits through it change this object.
	 */
	public HashMap<String, String> getValues() {
		return values;
	}

	public void setParamsType(String paramsType) {
		this.paramsType = paramsType;
	}

	public void setValues(HashMap<String, String> values) {
		this.values = values;
	}
}
