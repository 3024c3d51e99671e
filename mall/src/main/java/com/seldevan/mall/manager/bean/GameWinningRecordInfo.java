/*
 * Holds a list of winning records, each able to build its own display line.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class GameWinningRecordInfo {

	public List<GameWinningRecordItem> data;
	
	public class GameWinningRecordItem {
		public String userId;
		
		public String userName;
		
		public String createTime;
		
		public String pseudoName;
		
		public String goodsName;
		
		public String num;
		
		public String lottTimeDesc;
		
		/**
		 * Joins lottTimeDesc, pseudoName, the literal 中 and goodsName with no separators; for
		 * example "today", "A" and "cup" give "todayA中cup". A null field is appended as the text
		 * null, and userName is not used.
		 */
		public String getShowText() {
			StringBuilder builder = new StringBuilder();
			builder.append(lottTimeDesc);
			builder.append(pseudoName);
			builder.append("中");
			builder.append(goodsName);
			return builder.toString();
		}
	}
}
