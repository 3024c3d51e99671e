/*
 * Describes one activity: a times count, activityid, begin and end times, and lotteryGoods prizes
 * that each carry id, name and uri.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class GamePrizeInfo {
	
	public GamePrizeData data;
	
	public class GamePrizeData {
		public int times;
		
		public String activityid;
		
		public String beginTime;
		
		public String endTime;
		
		public List<GamePrizeItem> lotteryGoods;
	}
	
	public class GamePrizeItem {
		public String id;
		
		public String name;
		
		public String uri;
	}
}
