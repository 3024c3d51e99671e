package com.seldevan.mall.manager.bean;

import java.util.List;

/**
 * 交易结果
 * data - 返回数据
 * RECCOUNT - 总交易数
 * REC - 订单集合
 * REC[].STATUSNAME - 状态
 * 
 * REC[].TXNTYP - 交易类型
 * 1充值, 2消费, 3转账，4提现，7退款
 * 
 * REC[].DCFLAG - 借贷标识
 * REC[].TXAMT - 交易金额
 * REC[].GBBAL - 可消费有币金额
 * REC[].DATETIME - 交易时间
 * REC[].TXDESC - 交易描述
 * REC[].ORDERNO - 订单号
 * REC[].ORDERTIME - 订单时间
 * REC[].ORDSTATUS - 订单状态
 * REC[].RSPMSG - 该笔交易描述<p>
 */
public class BillListInfo extends BaseResult {
	
	public BillListData data;

	/**
	 * 充值(1), 消费(2), 转账(3)，提现(4)，退款(7)
	 */
	public static String getTX(int ntype) {
		// Any type other than 1, 2, 3, 4 or 7 returns the empty string.
		String nType = "";
		switch(ntype) {
		case 1:
			nType = "\u5145\u503c";
			break;
		case 2:
			nType = "\u6d88\u8d39";
			break;
		case 3:
			nType = "\u8f6c\u8d26";
			break;
		case 4:
			nType = "\u63d0\u73b0";
			break;
		case 7:
			nType = "\u9000\u6b3e";
			break;
		}
		return nType;
	}

	/**
	 * Inner classes here are non-static, so they need an outer BillListInfo to be created.
	 */
	public class BillDetail extends BaseResult {

		public BillListItemData data;
		
	}

	public class BillListData extends BaseResult {

		/**
		 * Total count from the server; it can differ from the size of REC when paged.
		 */
		public int RECCOUNT;
		public List<BillListItemData> REC;

	}

	public class BillListItemData extends BaseResult {

		public String STATUSNAME;
		//交易类型
		public int TXNTYP;
		//借贷标识
		public String DCFLAG;
		//交易金额
		public String TXAMT;
		//可消费有币金额
		public String GBBAL;
		//交易时间
		public String DATETIME;
		//交易描述
		public String TXDESC;
		//订单号
		public String ORDERNO;
		//订单时间
		public String ORDERTIME;
		//订单状态
		public String ORDSTATUS;
		public String RSPMSG;
		
	}
}
