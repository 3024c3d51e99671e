/*
 * Holds a parentId and an all flag as strings over BaseParam, each with a getter and setter.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class LoadParam extends BaseParam{

	/**
	 * all is a string, not a boolean, and starts as "true", so a request that never sets it still
	 * carries "true".
	 */
	public String all = "true";
	public String parentId;
	
	public String getAll() {
		return all;
	}
	public String getParentId() {
		return parentId;
	}
	public void setAll(String all) {
		this.all = all;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	
}
