/*
 * Describes the order-payment reply: a list of trades, each with a timeout, creation time, total,
 * item count and trade number, plus an overall total.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 订单支付<br/>
 */
public class OrderPayInfoBean extends ResponseBean {

	/**
	 * This field has no annotation, so Gson matches the JSON key "data" by the field name alone.
	 */
	public Data data;

	public class Data {

		@SerializedName(value = "tradeInfoList")
		public ArrayList<TradeInfoList> tradeInfoList;

		/**
		 * The total is a float, so it is subject to float precision.
		 */
		@SerializedName(value = "paymentTotal")
		public float paymentTotal;

	}

	public class TradeInfoList {

		@SerializedName(value = "cancelTimeOut")
		public long cancelTimeOut;

		@SerializedName(value = "createTime")
		public long createTime;

		@SerializedName(value = "paymentTotal")
		public float paymentTotal;

		@SerializedName(value = "productNum")
		public int productNum;

		/**
		 * The trade number is read as a long, so a non-numeric value in the reply would fail
		 * parsing.
		 */
		@SerializedName(value = "tradeNo")
		public long tradeNo;

	}
}
