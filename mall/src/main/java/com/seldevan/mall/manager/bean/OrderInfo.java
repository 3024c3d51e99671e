/*
 * Holds a page of orders with their item lists, plus three extra order lists by stage, and builds
 * a debug string from the page. Each order carries its amounts as doubles and its state through
 * status, confirm, payStatus and shipStatus.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class OrderInfo {

	public int total;
	
	public List<OrderData> data;
	//待付款
    public List<OrderData> unPayList;
	//待收货
    public List<OrderData> unReceiveList;
	//待发货
    public List<OrderData> unDeliverList;
	@Override
	public String toString() {
		
		// Writes total, then size, then each order id with its item count and item names; the
		// three stage lists are left out. Size follows total with no separator, as in
		// total=2size=2.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("total=" + total);
		if(data != null){
			buffer.append("size="+data.size());
			for (OrderData orderData : data) {
				buffer.append(",orderId="+orderData.orderId);
				if(orderData.orderItems != null){
					buffer.append(",itemSize="+orderData.orderItems.size());
					for (OrderItemData itemData : orderData.orderItems) {
						buffer.append(",name="+itemData.name);
					}
				}
			}
		}
		
		
		return buffer.toString();
	}
	
	public class OrderData{
		
		public String memberId;
		/** 订单号 */
		public String orderId;
		/** 下单时间 */
		public String createtime;
		/** 是否退单 */
		public boolean disabled;
		public double costItem;
		/** 下单金额 */
		public double finalAmount;
		/** 已支付金额 */
		public double payed;
		public String payment;
		/** 订单状态 dead:交易关闭,confirm:已确认 */
		public String status;
		public String shippingId;
		public String costPayment;
		public double totalAmount;
		public String shipping;
		public String groupType;
		public List<OrderItemData> orderItems;
		/** false:未确认订单 true:已确认 */
		public boolean confirm;
		/** 0:未支付  1:已支付 */
		public int payStatus;
		/**
		 * 0 未发货<br>
		 * 1 已发货<br>
		 * 2 部分发货<br>
		 * 3 部分退货<br>
		 * 4 已退货
		 */
		public int shipStatus;
		
		/**
		 * Gives only the order id and creation time, joined by a comma.
		 */
		@Override
		public String toString() {
			return orderId + "," + createtime;
		}
		
	}
	
	public class OrderItemData{
		public String quantity;
		public double price;
		public String name;
		public String goodsId;
		public String thumbnailUrl;
		public String productId;
		public int nums;
	}
	
}
