/*
 * Paged list of shops: page, pagesize and total describe the page, and data holds one
 * ChooiceOtherShopData per shop; GoodsInfoData.otherStores also uses that inner type.
 */
package com.seldevan.mall.manager.bean.openshop;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooiceOtherShop implements Serializable{

	public int page ;
	public int pagesize;
	public int total;
	
	public ArrayList<ChooiceOtherShopData>            data ;

	public class ChooiceOtherShopData implements Serializable{

		public String id;             //店铺id
		public String name;           //店铺名称
		public String discountStr;    //店铺优惠信息
		public String address;        //店铺地址
		public String contact;        //店铺电话
		public String logoImage;      //店铺logo
		public String distance;       //店铺距离
		public String description;    //店铺描述
		/**
		 * Coordinates are Strings here, whereas ChooiceShopData holds them as doubles.
		 */
		public String longitudeValue; 
		public String latitudeValue;  
		public String  online;        //店铺是否在线
		public String  discount;      //优惠
		public String onlineStr;
		
	}
}
