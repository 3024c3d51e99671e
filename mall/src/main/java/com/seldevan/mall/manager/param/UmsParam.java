/*
 * Carries one bizName string, which setParams sends under the key bizName when it is not null.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class UmsParam extends BaseParam {

	public String bizName;

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}
	
}
