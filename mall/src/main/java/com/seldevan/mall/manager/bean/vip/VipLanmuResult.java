/*
 * Holds a list of sections, each with a title, subtitle, plate type and grid cells that reuse the
 * AdvertResult type.
 */
package com.seldevan.mall.manager.bean.vip;

import com.seldevan.mall.manager.bean.BaseResult;
import com.seldevan.mall.manager.bean.product.AdvertResult;

import java.util.ArrayList;

public class VipLanmuResult extends BaseResult {
	public ArrayList<LanmuData> data;

	public class LanmuData {
		public String name;
		public String subtitle;
		public int plateType;
		public ArrayList<AdvertResult> grids;
	}
}
