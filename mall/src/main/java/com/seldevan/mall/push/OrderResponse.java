/*
 * Response model whose data field holds an order result with code and msg.
 */
package com.seldevan.mall.push;

import com.seldevan.mall.manager.bean.BaseResult;

public class OrderResponse extends BaseResult {

	public OrderResData data;

	public class OrderResData {
		public String orderAmount;
		public String userName;
		public String code;
		public String msg;
	}
}
