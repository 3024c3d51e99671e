/*
 * Wraps a server response whose data key holds one GlobalGoodsDetail, the full record for a single
 * goods item.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.product.goods.GlobalGoodsDetail;
import com.google.gson.annotations.SerializedName;

public class ProductDetail extends ResponseBean {

	@SerializedName("data")
	public GlobalGoodsDetail data;

}
