/*
 * Models an order list in which each order carries its items and a list of tracks. The response's
 * data holds the totalSize, pageSize and pageNo numbers plus its own data list of OrderData, so
 * callers reach the orders as bean.data.data. Gson maps fields by their @SerializedName keys.
 */
package com.zalnovex.yhfreshmarket.manager.bean.express;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderExpressBean extends ResponseBean implements Serializable {

	private static final long	serialVersionUID	= 5877862066404175997L;
	public Data					data;

	public class Data {

		@SerializedName("totalSize")
		public long					totalSize;

		@SerializedName("pageSize")
		public long					pageSize;

		@SerializedName("pageNo")
		public long					pageNo;

		@SerializedName("data")
		public ArrayList<OrderData>	data;
	}

	public class OrderData {

		@SerializedName("orderId")
		public long					orderId;

		@SerializedName("totalPayAmount")
		public long					totalPayAmount;

		@SerializedName("orderCreateTime")
		public long					orderCreateTime;

		@SerializedName("orderStatus")
		public String				orderStatus;

		@SerializedName("statusName")
		public String				statusName;

		@SerializedName("viewStatus")
		public String				viewStatus;

		@SerializedName("payStatus")
		public int					payStatus;

		@SerializedName("orderCancelTimeout")
		public long					orderCancelTimeout;

		@SerializedName("shipStatus")
		public int					shipStatus;

		@SerializedName("shopId")
		public long					shopId;

		@SerializedName("waybillId")
		public String				waybillId;

		/**
		 * Filled from the key orderItemsList, even though the field is named orderItems.
		 */
		@SerializedName("orderItemsList")
		public ArrayList<OrderItems>	orderItems;

		/**
		 * Has no annotation, so under Gson's default naming it is read from the key tracks; each
		 * entry is an OrderExpress step with its info, time and type.
		 */
		public ArrayList<OrderExpress>	tracks;
	}

	public class OrderItems {

		@SerializedName("imageUrl")
		public String	imageUrl;

		@SerializedName("specText")
		public String	specText;

		@SerializedName("name")
		public String	name;

		/**
		 * A boxed Long, so a missing key leaves null rather than 0, and unboxing it then throws
		 * NullPointerException.
		 */
		@SerializedName("salePrice")
		public Long		salePrice;

		@SerializedName("buyNum")
		public int		buyNum;

	}

	public class OrderExpress {

		@SerializedName("info")
		public String	info;

		@SerializedName("operateTime")
		public long		operateTime;

		@SerializedName("type")
		public String	type;
	}
}
