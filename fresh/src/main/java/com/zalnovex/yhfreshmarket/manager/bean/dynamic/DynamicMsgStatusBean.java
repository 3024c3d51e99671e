/*
 * Holds the same eight flag and count fields as DynamicBean.StateData, placed directly under data;
 * with no annotations, Gson's default naming reads each JSON key equal to the field name.
 */
package com.zalnovex.yhfreshmarket.manager.bean.dynamic;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

import java.io.Serializable;

public class DynamicMsgStatusBean extends ResponseBean {

	public Data	data;

	public class Data implements Serializable {

		public boolean	information;

		public String	informationCount;

		public boolean	order;

		public String	orderCount;

		public boolean	logistics;

		public String	logisticsCount;

		public boolean	activity;

		public String	activityCount;
	}

}
