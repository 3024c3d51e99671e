/*
 * Carries the two card numbers for combining one card into another, with no checks on either.
 */
package com.seldevan.mall.manager.param.vip;

import com.seldevan.mall.manager.param.base.BaseParam;

public class CombineParam extends BaseParam {

	public String originCardNo; // 原卡号码
	public String goalCardNo; // 目标卡号码

}
