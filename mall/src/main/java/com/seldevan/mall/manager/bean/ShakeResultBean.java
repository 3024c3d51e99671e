/*
 * Nests a result with times, a message and a member flag, all strings, plus a goods record of
 * strings; every field starts null.
 */
package com.seldevan.mall.manager.bean;

public class ShakeResultBean {

	public ShakeResult data;
	
	public class ShakeResult{
		public String times;
			
		public String message;
		
		public String isMember;
		
		public Goods goods;
		
		public class Goods{
			public String category;
			public String gaobi;
			public String stats;
			public String name;
			public String uri;
			public String id;
		}
	}
}
