/*
 * Carries the single goods id for a request for member details.
 */
package com.seldevan.mall.manager.param.vip;

import com.seldevan.mall.manager.param.base.BaseParam;

public class VipMemberDetailParam extends BaseParam{
	public String goodsId;
	
	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
}
