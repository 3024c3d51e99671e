/*
 * Envelope around one GoodsInfoData read from the response's data object.
 */
package com.seldevan.mall.manager.bean.openshop;

import java.io.Serializable;

/**
 * 开店宝典商品大图，商品详情，更多商家
 */
public class GoodsInfoOpenShop implements Serializable {
	private GoodsInfoData data;

	public GoodsInfoData getData() {
		return data;
	}

	public void setData(GoodsInfoData data) {
		this.data = data;
	}

	/**
	 * GoodsInfoData has no toString override, so the text shows its class name and hash, or null.
	 */
	@Override
	public String toString() {
		return "GoodsInfoOpenShop [data=" + data + "]";
	}

	
	
}
