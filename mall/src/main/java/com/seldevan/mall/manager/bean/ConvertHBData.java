package com.seldevan.mall.manager.bean;

import java.io.Serializable;

/**
 * 兑换红包
 */

public class ConvertHBData implements Serializable{

	/**
	 * data - 状态
	 * status - 0:成功
	 * amount - 充值金额
	 */
	public ConvertHBInfo data;

	/**
	 * Status 0 means success; amount stays a string.
	 */
	public class ConvertHBInfo implements Serializable {
		
		/**
		 * status - 0:成功
		 * amount - 充值金额
		 */
		public int status;
		public String amount;
		
	}
	
}
