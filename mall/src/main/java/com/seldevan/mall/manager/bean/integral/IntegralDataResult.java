/*
 * Result holder: data carries a totalPoint string and listTxn, a list of entries with point,
 * transDt and transType strings.
 */
package com.seldevan.mall.manager.bean.integral;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class IntegralDataResult extends BaseResult {

	public IntegralData data;

	public class IntegralData {
		public ArrayList<IntegralList> listTxn;
		public String totalPoint;

	}
	public class IntegralList {
		public String point;
		public String transDt;
		public String transType;
	}
}
