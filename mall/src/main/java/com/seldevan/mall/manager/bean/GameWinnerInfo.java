/*
 * Holds a draw result: a times count, a message, and the goods won with its id and name.
 */
package com.seldevan.mall.manager.bean;

public class GameWinnerInfo {
	
	public GameWinnerData data;
	
	public class GameWinnerData {
		
		public int times;
		
		public GameWinnerGoods goods;
		
		public String message;
	}
	
	public class GameWinnerGoods {
		public String id;
		
		public String name;
	}
}
