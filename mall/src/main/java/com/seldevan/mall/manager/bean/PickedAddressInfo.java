/*
 * Wraps a list of items that have only string fields, and has a toString that prints only their
 * collName values.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class PickedAddressInfo {
	public List<PickedAddressItem> data;
	
	public class PickedAddressItem{
		public String hasData;
		public String headName;
		
		public String area;
		
		public String regionJson;
		
		public String contactPhone;
		
		public String typeCode;
		
		public String collUid;
		public String collName;
	}
	
	/**
	 * Adds ",collName=X" for each item in list order, so the result starts with a comma: data [a,
	 * b] gives ",collName=a,collName=b". Null data or an empty list gives "".
	 */
	@Override
	public String toString(){
		String result = "";
		if(data != null){
			for(PickedAddressItem item : data){
				result += ",collName="+item.collName;
			}
			return result;
		}
		return "";
	}
}
