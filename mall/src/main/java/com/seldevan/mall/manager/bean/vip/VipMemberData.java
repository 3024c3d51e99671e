/*
 * Lists member items with market and lowest price strings; unlike its neighbours it does not
 * extend BaseResult.
 */
package com.seldevan.mall.manager.bean.vip;

import java.util.ArrayList;

public class VipMemberData {
	public ArrayList<VipMember> data;

	public class VipMember {
		public String id;
		public String name;
		public String imageUrl;
		public String marketValue;
		public String lowestValue;
		public int priceType;
	}
}
