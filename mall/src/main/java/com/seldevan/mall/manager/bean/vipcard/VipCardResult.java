/*
 * Wraps the membership card tiers as a list of Grades entries.
 */
package com.seldevan.mall.manager.bean.vipcard;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.List;

public class VipCardResult extends BaseResult {
	public List<Grades> data;
}
