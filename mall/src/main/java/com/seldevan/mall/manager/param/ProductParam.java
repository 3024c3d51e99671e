/*
 * Adds a parentId to the BaseParam fields; setParams sends it under that key when it is set.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class ProductParam extends BaseParam {
	public String parentId ;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
