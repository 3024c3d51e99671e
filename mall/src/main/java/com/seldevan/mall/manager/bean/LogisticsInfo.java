/*
 * Wraps the list of shipment tracking steps under a data object.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class LogisticsInfo {
	public LogisticsData data;
	public class LogisticsData{
		public List<LogisticsStepItem> msteps;
	}
}
