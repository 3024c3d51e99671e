/*
 * Sends actId and typeCode; setAccessible lets setParams read these private fields.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class RegionParam extends BaseParam {
    /**
     * Ints are never null, so an unset actId still goes out as actId=0.
     */
    private int actId ;
    private int typeCode ;//区域级别
	public int getActId() {
		return actId;
	}
	public int getTypeCode() {
		return typeCode;
	}
	public void setActId(int actId) {
		this.actId = actId;
	}
	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}
    
}
