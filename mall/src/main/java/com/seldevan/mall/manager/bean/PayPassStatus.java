/*
 * Maps a response whose data object carries one status string; both start null.
 */
package com.seldevan.mall.manager.bean;

public class PayPassStatus {
	public PayPassData data;
	
	public class PayPassData{
		public String status;
	}
}
