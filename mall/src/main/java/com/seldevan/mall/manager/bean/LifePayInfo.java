/*
 * Holds a parsed region tree for life-payment services: data is the top-level region, its children
 * are areas, and each area lists the companies under it and can nest further areas.
 */
package com.seldevan.mall.manager.bean;

import java.util.ArrayList;

public class LifePayInfo {
	public ChildInfo data;
	public class ChildInfo{
		public String name;      //区域名称
		public String code;    
		public String level;	
		public String order;	
		public ArrayList<AreaInfo> children; 	 
	}
	public class AreaInfo{
		public String name;      //城市名称
		public String code;    
		public String yifutongCode;
		public String level;
		public String parentCode;	
		public String order;
		public ArrayList<CompanyInfo> childrenCompany;
		/**
		 * Areas nest through this list, so walking the whole tree means recursing until children
		 * is null or empty, reading childrenCompany at each level.
		 */
		public ArrayList<AreaInfo> children;
	}
	public class CompanyInfo{
		     public String id;       
	         public String companyName;
	         public String companyType; 
	         public String areaId;
	         public String modifyer;  
	         public String cityId;
	         public String modifyTime;  
	         public String createTime;   
	         public String companyCode;  
	         public String companyStatus;  
	         public String creater; 
	}
		
  }
