/*
 * Carries an add-to-cart request for a group-buy activity, with activity, goods and product ids, a
 * buy count and area text. The numeric fields are boxed Integers, so an unset value stays null
 * rather than 0.
 */
package com.seldevan.mall.manager.param.tg;

import com.seldevan.mall.manager.param.base.BaseParam;

public class CartTgParam extends BaseParam {

	public Integer actId;

	public Integer buyCount;

	public Integer goodsId;

	public Integer productId;
	
	public String areaInfo;

	/**
	 * Returns null when the id was never set, and unboxing that null into an int throws a
	 * NullPointerException.
	 */
	public Integer getActId() {
		return this.actId;
	}

	public String getAreaInfo() {
		return areaInfo;
	}

	/**
	 * Nothing checks that the count is positive, so zero, negative or null is passed on unchanged.
	 */
	public Integer getBuyCount() {
		return this.buyCount;
	}

	public Integer getGoodsId() {
		return this.goodsId;
	}

	public Integer getProductId() {
		return this.productId;
	}

	public void setActId(Integer actId) {
		this.actId = actId;
	}

	public void setAreaInfo(String areaInfo) {
		this.areaInfo = areaInfo;
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}

	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

}
