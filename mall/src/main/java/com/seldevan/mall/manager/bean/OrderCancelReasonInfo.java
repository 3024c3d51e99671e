/*
 * Holds the list of order cancel reasons, each an id with its reason text.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class OrderCancelReasonInfo {
	
	public List<CancelReasonItem> data;
	
	public class CancelReasonItem{
		
		public String id;
		
		public String reason;
		
		@Override
		public String toString() {
			return reason;
		}
	}

	/**
	 * Puts a comma before every reason, so reasons a and b give ",a,b"; a null list gives an empty
	 * string.
	 */
	@Override
	public String toString() {
		if(data != null){
			String text = "";
			for(CancelReasonItem reasonItem : data){
				text += "," + reasonItem.toString();
			}
			return text;
		}
		
		return "";
	}
	
	
}
