/*
 * Reuses ParamListAdapter unchanged for BasicActivity's list of BasicInfo rows; only the
 * constructor's parameter types differ.
 */
package com.seldevan.mall.activitys.mall.product;

import com.seldevan.mall.activitys.mall.product.adapter.ParamListAdapter;
import com.seldevan.mall.manager.bean.product.BasicInfo;

import java.util.List;

/** The goods' basic information: name and value rows, as the parameters screen shows them. */
public class BasicInfoAdapter extends ParamListAdapter {
	public BasicInfoAdapter(BasicActivity activity, List<BasicInfo> infos) {
		super(activity, infos);
	}
}
