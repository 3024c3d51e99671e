/*
 * Carries the fields for placing an order, including the goods, the receiver, the quantity, a
 * coupon and the payment type. It also holds a result code, a store and an order serial, all as
 * public strings.
 */
package com.seldevan.mall.manager.param.openshop;

import com.seldevan.mall.manager.param.base.BaseParam;

public class OrderOpenShopParam extends BaseParam {
	
	public String goodsid;    //商品ID
	public String receiverName;    //收件人
	public String receiverPhone;    //收件人电话
	public String num;    //商品数量
	public String userCouponId;    //用户优惠券id
	public String payType;    //支付方式
	public String result; //：Y,N,10,11,12,13,14,15
	public String storesid;
	public String orderSerial;
	 
}
