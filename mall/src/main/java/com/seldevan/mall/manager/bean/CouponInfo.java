package com.seldevan.mall.manager.bean;

import java.util.List;

/**
 * 优惠券信息
 */
public class CouponInfo {
	
	/**
	 * code - 编码
	 * amount - 优惠券金额
	 * cpnsName - 优惠券名称
	 * cpnsId - 优惠券ID
	 * effectEndTime - 有效截止时间
	 * effectStartTime - 有效开始时间
	 */
	public CouponInfoData data;

	/**
	 * totalNum is the server total and can differ from data.size().
	 */
	public class CouponInfoData {
		
		/**
		 * totalNum - 返回结果总条数
		 * data - 优惠券返回结果信息
		 */
		public int totalNum;
		/**
		 * May be null when the response has no list.
		 */
		public List<CouponItem> data;

	}

	public class CouponItem {
		
		/**
		 * Amount and discount are kept as strings and not parsed here.
		 */
		public String code;//code 编码
		//amount 优惠券金额  discount 打折
		public String amount, discount, cpnsName, cpnsId, effectEndTime, effectStartTime;
		//优惠券类型
		public int type;
		
		//状态
		public String status;
		//优惠信息
		public String info;
		//共用字段
		public String shopId, memberId, orderId, orderType, shopName;
		
	}

}
