/*
 * Extends BaseResult with one nested order record whose id, payee id, code and amount are all
 * strings.
 */
package com.seldevan.mall.manager.bean.apporder;

import com.seldevan.mall.manager.bean.BaseResult;

import java.io.Serializable;

public class AppOrderGetResult extends BaseResult {
	public AppOrderGet data;

	/**
	 * As a non-static inner class, each instance is bound to an enclosing AppOrderGetResult.
	 */
	public class AppOrderGet implements Serializable {
		public String id;
		public String payeeId;
		public String orderCode;
		public String orderAmount;
	}
}
