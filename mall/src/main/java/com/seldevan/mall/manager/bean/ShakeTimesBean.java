/*
 * Wraps a data object with an int times count, 0 by default, and a name.
 */
package com.seldevan.mall.manager.bean;

public class ShakeTimesBean {
	public Times data; 
	
	public class Times{
		public int times;
		
		public String storeName;
	}
	
}
