/*
 * Holds a list of games, each with image, name, code, description and begin and end dates as plain
 * strings.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class GameInfo {
	
	public List<GameData> data;
	
	/**
	 * 游戏的参数
	 *
	 */
	public class GameData {
		public String image;
		
		public String name;
		
		public String code;
		
		public String descript;
		
		public String beginDate;
		
		public String endDate;
	}
}
