/*
 * Models the dynamic-feed response: data holds four entry lists (orders, logistics, messages,
 * activities), each paired with an ...IsHashMore boolean, plus a StateData block of per-list flags
 * and counts. Every entry type extends DynamicListBean, so all entries share its image key,
 * display time, member id, read state and message id. Gson fills the nested classes from the keys
 * named in their @SerializedName annotations.
 */
package com.zalnovex.yhfreshmarket.manager.bean.dynamic;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DynamicBean extends ResponseBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization of stored instances compatible for as long
	 * as it is left unchanged.
	 */
	private static final long serialVersionUID = -1576725695994835212L;

	@SerializedName("data")
	public Data				  data;

	/**
	 * 活动
	 */
	public class DynamicActiivtyBean extends DynamicListBean {

		@SerializedName("activityType")
		public int			activityType;

		@SerializedName("activityUrl")
		public String		activityUrl;

		@SerializedName("activityName")
		public String		activityName;

		@SerializedName("activityImgKey")
		public String		activityImgKey;

		@SerializedName("redPacketId")
		public String		redPacketId;

		@SerializedName("redPacketContent")
		public String		redPacketContent;

		@SerializedName("redPacketIconKey")
		public String		redPacketIconKey;

		/**
		 * redPacketTime is the only long in this class; every other field is a String or an int.
		 */
		@SerializedName("redPacketTime")
		public long			redPacketTime;

		@SerializedName("redUrl")
		public String		redUrl;
	}

	/**
	 * 物流
	 */
	public class DynamicLogisticBean extends DynamicListBean {

		@SerializedName("orderId")
		public String		orderId;

		@SerializedName("showContent")
		public String		showContent;

		/**
		 * stateUpdateTime is a String here but a long in DynamicBusinessBean.
		 */
		@SerializedName("stateUpdateTime")
		public String		stateUpdateTime;

		@SerializedName("orderState")
		public String		orderState;

		@SerializedName("shopId")
		public String		shopId;

	}

	/**
	 * 订单
	 */
	public class DynamicBusinessBean extends DynamicListBean {

		@SerializedName("orderId")
		public String		orderId;

		@SerializedName("showContent")
		public String		showContent;

		/**
		 * A long here, so a JSON time value is parsed as a number, and a missing key leaves 0.
		 */
		@SerializedName("stateUpdateTime")
		public long			stateUpdateTime;

		@SerializedName("orderState")
		public String		orderState;

		@SerializedName("shopId")
		public String		shopId;

		@SerializedName("applyId")
		public String		applyId;

	}

	/**
	 * 消息
	 */
	public class DynamicMsgBean extends DynamicListBean {

		@SerializedName("showHead")
		public String		showHead;

		@SerializedName("memberName")
		public String		memberName;

		@SerializedName("replyName")
		public String		replyName;

		@SerializedName("showContent")
		public String		showContent;

		@SerializedName("replyImg")
		public String		replyImg;

		@SerializedName("messageTypeContent")
		public String		messageTypeContent;

		@SerializedName("replyContent")
		public String		replyContent;

		@SerializedName("myReplyContent")
		public String		myReplyContent;

		@SerializedName("commentRefType")
		public String		commentRefType;

		@SerializedName("targetMemberId")
		public String		targetMemberId;

		@SerializedName("targetCommentId")
		public String		targetCommentId;

		/**
		 * messageType is the only int in this class; praiseCount and the three time fields are
		 * longs.
		 */
		@SerializedName("messageType")
		public int			messageType;

		@SerializedName("myReplyTime")
		public long			myReplyTime;

		@SerializedName("replyTime")
		public long			replyTime;

		@SerializedName("msgTime")
		public long			msgTime;

		@SerializedName("praiseCount")
		public long			praiseCount;

		@SerializedName("praiseImgKey")
		public String		praiseImgKey;

		/**
		 * Filled from its own key, separately from the single praiseImgKey string above.
		 */
		@SerializedName("praiseImgKeys")
		public List<String>	praiseImgKeys;
	}

	public class Data implements Serializable {

		/**
		 * Carries the flag and count pairs that StateData defines, read from the key
		 * msgUnReaderReturnVo.
		 */
		@SerializedName("msgUnReaderReturnVo")
		public StateData				msgUnReaderReturnVo;

		@SerializedName("orderVos")
		public List<DynamicBusinessBean>	orderVos;
		
		@SerializedName("orderIsHashMore")
		public boolean 					orderIsHashMore;

		/**
		 * Logistics entries are parsed as DynamicBusinessBean rather than DynamicLogisticBean, so
		 * stateUpdateTime is read into a long and applyId is available on each entry.
		 */
		@SerializedName("logisticsVo")
		public List<DynamicBusinessBean>	logisticsVo;
		
		@SerializedName("logisticsIsHashMore")
		public boolean 					logisticsIsHashMore;

		@SerializedName("informationVos")
		public List<DynamicMsgBean>			informationVos;
		
		@SerializedName("informationIsHashMore")
		public boolean 					informationIsHashMore;

		@SerializedName("activityVos")
		public List<DynamicActiivtyBean>	activityVos;
		
		@SerializedName("activityIsHashMore")
		public boolean 					activityIsHashMore;

	}

	/**
	 * Each list has a boolean flag plus a count held as a String; the same eight fields appear in
	 * DynamicMsgStatusBean.Data.
	 */
	public class StateData implements Serializable {

		@SerializedName("information")
		public boolean		information;

		@SerializedName("informationCount")
		public String		informationCount;

		@SerializedName("order")
		public boolean		order;

		@SerializedName("orderCount")
		public String		orderCount;

		@SerializedName("logistics")
		public boolean		logistics;

		@SerializedName("logisticsCount")
		public String		logisticsCount;

		@SerializedName("activity")
		public boolean		activity;

		@SerializedName("activityCount")
		public String		activityCount;
	}

}
