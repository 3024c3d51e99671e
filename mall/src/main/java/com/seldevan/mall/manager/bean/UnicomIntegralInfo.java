/*
 * Holds a data object with one string integral value, null until set.
 */
package com.seldevan.mall.manager.bean;

public class UnicomIntegralInfo {
	public CDATA data;
	
	public class CDATA{
		
		public String integral;
	}
}
