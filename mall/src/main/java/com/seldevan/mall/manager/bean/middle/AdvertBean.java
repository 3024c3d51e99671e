/*
 * Result holder whose data is a list of AdvertResult items; the getter and setter pass the same
 * list reference along without copying it.
 */
package com.seldevan.mall.manager.bean.middle;

import com.seldevan.mall.manager.bean.BaseResult;
import com.seldevan.mall.manager.bean.product.AdvertResult;

import java.util.ArrayList;

public class AdvertBean extends BaseResult {
	public ArrayList<AdvertResult> data;

	public ArrayList<AdvertResult> getData() {
		return data;
	}

	public void setData(ArrayList<AdvertResult> data) {
		this.data = data;
	}

}
