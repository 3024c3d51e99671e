/*
 * Holds two process-wide flags that mark purse balance and logistics data as changed. Both start
 * true, resetAllData sets both back to true, and the setters let callers clear or raise each flag
 * on its own.
 */
package com.seldevan.mall.manager.data;

public class DataChangeManager {
	private static DataChangeManager mDataChangeManager = null;

	/** 余额有无变化 */
	private boolean isPurseDataChanged = true;

	/** 物流有无变化 */
	private boolean isLogisticsDataChanged = true;

	private DataChangeManager() {
	}

	/** 返回对象唯一实例 */
	public static DataChangeManager getInstance() {
		// Created on the first call; every later call returns that same instance.
		if (mDataChangeManager == null)
			mDataChangeManager = new DataChangeManager();
		return mDataChangeManager;
	}

	public boolean getLogisticsDataChanged() {
		return isLogisticsDataChanged;
	}

	public boolean getPurseDataChanged() {
		return isPurseDataChanged;
	}

	/** 重置 */
	public void resetAllData() {
		// Reset marks both kinds of data as changed rather than clearing the flags.
		isPurseDataChanged = true;
		isLogisticsDataChanged = true;
	}

	public void setLogisticsDataChanged(boolean isChanged) {
		isLogisticsDataChanged = isChanged;
	}

	public void setPurseDataChanged(boolean isChanged) {
		isPurseDataChanged = isChanged;
	}
}
