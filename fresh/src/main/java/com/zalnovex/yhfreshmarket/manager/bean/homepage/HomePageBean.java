/*
 * Gson target for the home-page response: data holds banner slides, announcements, seckill
 * activities, two product groups, combined ad columns and entry configs, each filled from the JSON
 * key named in its SerializedName. The entry configs define compareTo on their sort field, so a
 * list of them can be ordered before display.
 */
package com.zalnovex.yhfreshmarket.manager.bean.homepage;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 首页公共类
 */
public class HomePageBean extends ResponseBean implements Serializable{

	private static final long serialVersionUID = 6500977941089159715L;

	@SerializedName("data")
	public Data data;
	
	public class Data implements Serializable{

		private static final long serialVersionUID = 6500977941089159715L;

		/**
		 * The JSON key chars fills the slide list and acs fills the announcements; the Java names
		 * differ from the keys, so match server fields by key.
		 */
		@SerializedName("chars")
		public ArrayList<SlidAdv> slid;
		
		@SerializedName("acs")
		public ArrayList<AnnounceMent> announcement;
		
		/**
		 * Each seckill activity extends HomePageBaseBean, so it carries sort and the floor-title
		 * fields besides its product array.
		 */
		@SerializedName("secKillActivity")
		public ArrayList<HomeSeckillProductBean> secKillData;
		
		/**
		 * productOne and productTwo share the Products shape: a group name plus its product list.
		 */
		@SerializedName("productOne")
		public Products productsOne;
		
		@SerializedName("productTwo")
		public Products productsTwo;
		
		@SerializedName("combineColumns")
		public ArrayList<HomepageAdColumnsBean> groupColumns;
        
        @SerializedName("configures")
        public ArrayList<HomeEntryConfig> entryConfigList;
	}
	
	public class Products implements Serializable{

		private static final long serialVersionUID = 6500977941089159715L;

		@SerializedName("name")
		public String name;
		
		@SerializedName("products")
		public ArrayList<HomeProductBean> products;
		
	}
	
	public class SlidAdv implements Serializable{

		private static final long serialVersionUID = 6500977941089159715L;

		@SerializedName("adImg")
		public String ad_img;
		
		@SerializedName("adUrl")
		public String ad_url;
		
		@SerializedName("adName")
		public String ad_name;
		
		@SerializedName("productId")
		public String product_id;
		
		@SerializedName("pointType")
		public String pointType;
		
		@SerializedName("searchWords")
		public String searchWords;
		
		@SerializedName("isNav")
		public String isNav;
		
	}
	
	public class AnnounceMent implements Serializable{

		private static final long serialVersionUID = 6500977941089159715L;

		@SerializedName("title")
		public String title;
		
		@SerializedName("info")
		public String info;
		
	}
	
	public class HomeSeckillProductBean extends HomePageBaseBean implements  Serializable{

		private static final long serialVersionUID = 6500977941089159715L;

		/**
		 * startDate and endDate have no SerializedName, so Gson matches them by field name; both
		 * hold timestamps as long values.
		 */
		public long startDate; //秒杀开始时间时间戳
		public long endDate; //秒杀结束时间时间戳
		
		@SerializedName("products")
		public ArrayList<HomeProductBean> seckillArray;
		
	}
    
    /**
     * Every field except sort is a String, including imgWidth, imgHeight, startTime and endTime,
     * so numeric use needs parsing.
     */
    public class HomeEntryConfig implements Serializable, Comparable<HomeEntryConfig>{
        
        @SerializedName("id")
        public String id;
        
        @SerializedName("img")
        public String img;
        
        @SerializedName("name")
        public String name;
        
        @SerializedName("content")
        public String content;
        
        @SerializedName("url")
        public String url;
        
        @SerializedName("isDefault")
        public String isDefault;
        
        @SerializedName("pointType")
        public String pointType;
        
        @SerializedName("btnId")
        public String btnId;
        
        @SerializedName("endTime")
        public String endTime;
        
        @SerializedName("startTime")
        public String startTime;
        
        @SerializedName("imgWidth")
        public String imgWidth;
        
        @SerializedName("imgHeight")
        public String imgHeight;
        
        @SerializedName("page")
        public String page;
        
        @SerializedName("sort")
        public int sort;

        /**
         * Orders entries ascending by sort: with sorts 2 and 7, the 7 returns 1 against the 2, so
         * Collections.sort puts the 2 first.
         */
        @Override
        public int compareTo(HomeEntryConfig another) {
            return this.sort > another.sort ? 1 : -1;
        }
        
    }
}
