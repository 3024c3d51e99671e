/*
 * Combined ad block from the combineColumns array: id, name, layout and time window plus a list of
 * columns, each with an image, a point type and value, and its own sort. Both the block and its
 * columns sort ascending by their sort field, the block using the sort it inherits from
 * HomePageBaseBean.
 */
package com.zalnovex.yhfreshmarket.manager.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 组合广告公用类
 */
public class HomepageAdColumnsBean extends HomePageBaseBean implements Serializable, Comparable<HomepageAdColumnsBean>{

	private static final long serialVersionUID = 6500977941089159715L;
	
    public class Columns implements Serializable, Comparable<Columns>{

		private static final long serialVersionUID = 6500977941089159715L;

		@SerializedName("img")
        public String img;
        
        @SerializedName("name")
        public String name;
        
        @SerializedName("pointType")
        public String pointType;
        
        @SerializedName("pointValue")
        public String pointValue;
        
        @SerializedName("sort")
        public int sort;
        
		/**
		 * With sorts 1 and 4, the column with 4 returns 1 against the other, so sorting puts the 1
		 * first.
		 */
		@Override
		public int compareTo(Columns another) {
			return this.sort > another.sort ? 1 : -1;
		}
        
    }

    @SerializedName("id")
    public int id;
    
    @SerializedName("name")
    public String name;
    
    @SerializedName("nameShow")
    public int nameShow;
    
    @SerializedName("layout")
    public String layout;
    
    @SerializedName("startTime")
    public String startTime;
    
    @SerializedName("endTime")
    public String endTime;
    
    @SerializedName("columns")
    public ArrayList<Columns> columns;

	@Override
	public int compareTo(HomepageAdColumnsBean another) {
		return sort > another.sort ? 1 : -1;
	}
    
}
