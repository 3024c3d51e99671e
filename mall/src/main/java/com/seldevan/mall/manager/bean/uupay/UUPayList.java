/*
 * Models a card list reply: data holds UUPayListData, and its cardlist holds UUPayCardListData
 * entries. The card class sits beside the list class, not inside it.
 */
package com.seldevan.mall.manager.bean.uupay;

import java.io.Serializable;
import java.util.ArrayList;

public class UUPayList implements Serializable {

	public UUPayListData data;

	public class UUPayListData implements Serializable {
		public ArrayList<UUPayCardListData> cardlist;
	}

	public class UUPayCardListData implements Serializable {

		public int id;
		public int accountId;
		public String unioncardNo;
		public String createTime;
		public String modifyTime;
		public String phoneNo;
		public String status;
		public String bankName;
		/**
		 * status and integral are strings, so using them as numbers needs parsing.
		 */
		public String integral;
	}
}
